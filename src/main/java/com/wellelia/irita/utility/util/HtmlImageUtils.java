/*
 * Renders HTML, given as markup text or loaded from a URL, into a BufferedImage. Each call uses a
 * fresh HtmlImageGenerator, so no renderer state is shared between calls.
 */
package com.wellelia.irita.utility.util;

import gui.ava.html.image.generator.HtmlImageGenerator;

import java.awt.image.BufferedImage;

public class HtmlImageUtils {
    public static BufferedImage loadHtml(String html){
        HtmlImageGenerator imageGenerator = new HtmlImageGenerator();
        imageGenerator.loadHtml(html);
        return imageGenerator.getBufferedImage();
    }

    public static BufferedImage loadUrl(String url){
        HtmlImageGenerator imageGenerator = new HtmlImageGenerator();
        imageGenerator.loadUrl(url);
        return imageGenerator.getBufferedImage();
    }
}
