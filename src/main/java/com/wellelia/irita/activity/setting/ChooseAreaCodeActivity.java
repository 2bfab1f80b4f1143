/*
 * Lists a fixed table of area codes as AreaCode objects, sorts them and shows them through
 * ChooseAreaCodeAdapter in the app's language. A tap returns the picked entry and closes the
 * screen. The static mobileCode and region are set from the intent extras when present and again
 * on a tap, so the last choice carries into the next opening of the screen even when no extras are
 * passed.
 */
package com.wellelia.irita.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.wellelia.irita.R;
import com.wellelia.irita.activity.BaseActivity;
import com.wellelia.irita.adapter.ChooseAreaCodeAdapter;
import com.wellelia.irita.config.SystemConfig;
import com.wellelia.irita.entity.AreaCode;
import com.wellelia.irita.tool.Waiter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Picks a mobile area code. The current choice (extras "mobileCode", "region") is ticked through
 * the static fields the adapter reads; the picked AreaCode goes back under "obj".
 */
public class ChooseAreaCodeActivity extends BaseActivity {
    /**
     * Starts as "0086" and, being static, keeps whatever value was last set, across openings of
     * the screen.
     */
    public static String mobileCode = "0086";
    public static String region = "";

    /** prefix, English, Chinese, Japanese, Korean name. */
    private static final String[][] CODES = {
            {"0086", "China", "中国", "中国", "중국"},
            {"00852", "Hong Kong", "中国香港", "香港", "홍콩"},
            {"00853", "Macau", "中国澳门", "マカオ", "마카오"},
            {"00886", "Taiwan", "中国台湾", "台湾", "대만"},
            {"001", "United States", "美国", "アメリカ", "미국"},
            {"001", "Canada", "加拿大", "カナダ", "캐나다"},
            {"0044", "United Kingdom", "英国", "イギリス", "영국"},
            {"0081", "Japan", "日本", "日本", "일본"},
            {"0082", "South Korea", "韩国", "韓国", "한국"},
            {"0065", "Singapore", "新加坡", "シンガポール", "싱가포르"},
            {"0061", "Australia", "澳大利亚", "オーストラリア", "호주"},
            {"0049", "Germany", "德国", "ドイツ", "독일"},
            {"0033", "France", "法国", "フランス", "프랑스"},
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_area_code);
        // An absent extra leaves the previous static value in place instead of resetting it.
        if (getIntent().getStringExtra("mobileCode") != null) {
            mobileCode = getIntent().getStringExtra("mobileCode");
        }
        if (getIntent().getStringExtra("region") != null) {
            region = getIntent().getStringExtra("region");
        }
        findViewById(R.id.topbar_back).setOnClickListener(v -> finish());
        List<AreaCode> list = new ArrayList<>();
        for (String[] c : CODES) {
            AreaCode code = new AreaCode();
            code.setPrefix(c[0]);
            code.setEn(c[1]);
            code.setCn(c[2]);
            // Region takes the Chinese name from column 2, so getRegion() on the returned AreaCode
            // gives, for example, "中国香港" for Hong Kong.
            code.setRegion(c[2]);
            code.setJp(c[3]);
            code.setKo(c[4]);
            list.add(code);
        }
        // Uses AreaCode's natural ordering, so the rows on screen need not follow the table's
        // order.
        Collections.sort(list);
        ListView listView = findViewById(R.id.list_area);
        listView.setAdapter(new ChooseAreaCodeAdapter(this, list, Waiter.getlanguageType(SystemConfig.appLanguage)));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            AreaCode code = (AreaCode) parent.getItemAtPosition(position);
            // United States and Canada both have prefix "001", so only the region tells those two
            // rows apart.
            mobileCode = code.getPrefix();
            region = code.getRegion();
            Intent data = new Intent();
            // Passing the AreaCode as an extra requires it to be Serializable or Parcelable.
            data.putExtra("obj", code);
            setResult(RESULT_OK, data);
            finish();
        });
    }
}
