// Stand-in for html2image (no registry serves it), written for this app: it renders nothing.
package gui.ava.html.image.generator;

import java.awt.image.BufferedImage;

public class HtmlImageGenerator {
    public void loadHtml(String html) {
    }

    public void loadUrl(String url) {
    }

    /** A blank image. */
    public BufferedImage getBufferedImage() {
        return new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
    }
}
