/*
 * Lists AreaCode entries with a localized name and dialling prefix, and marks the entry that
 * matches the selection held in static fields of ChooseAreaCodeActivity. The language code chosen
 * at construction picks which name field is shown. Those static fields are read on every bind, so
 * a changed selection shows only when rows are bound again. Views are cached per row in an
 * ItemClass tag, as in the other list adapters.
 */
package com.wellelia.irita.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellelia.irita.R;
import com.wellelia.irita.activity.setting.ChooseAreaCodeActivity;
import com.wellelia.irita.entity.AreaCode;

import java.util.List;

public class ChooseAreaCodeAdapter extends BaseAdapter {
    private ItemClass itemClass;
    public List<AreaCode> list;//数据源
    private LayoutInflater inflater;//加载布局器
    Context context;
    /**
     * Compared with equals on every bind, so it must not be null.
     */
    private String language;

    // 获得数据源的引用
    public ChooseAreaCodeAdapter(Context context, List<AreaCode> chooseTemplates,String language) {
        this.context = context;
        this.list = chooseTemplates;
        inflater = LayoutInflater.from(context);
        this.language=language;
    }

    // 获得数据源的行数
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    // 获得某一行显示的数据
    public Object getItem(int position) {
        return list == null ? null : list.get(position);
    }

    // 获得某一行的id
    public long getItemId(int position) {
        return 0;
    }

    // 获得某一行的界面
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AreaCode template;

        // 如果convertView为null，则load该界面
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_choose_area, null);
            itemClass = new ItemClass();
            itemClass.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            itemClass.tv_code = (TextView) convertView.findViewById(R.id.tv_code);
            itemClass.img_yes = (ImageView) convertView.findViewById(R.id.img_yes);
            convertView.setTag(itemClass);
        } else {
            itemClass = (ItemClass) convertView.getTag();
        }

        template = list.get(position);
        // English is the fallback: any language other than zh, ja or ko, for example fr, keeps the
        // English name.
        String name=template.getEn();
        if(language.equals("zh")){
             name=template.getCn();
        }else if(language.equals("ja")){
            name=template.getJp();
        }else if(language.equals("ko")){
            name=template.getKo();
        }
        itemClass.tv_name.setText(name);
        itemClass.tv_code.setText(template.getPrefix());
        // The check mark is hidden first so a recycled row never keeps the mark from an earlier
        // entry.
        itemClass.img_yes.setVisibility(View.GONE);
        // The prefix alone is not enough; the entry also needs its region field, or else its
        // English name, to equal ChooseAreaCodeActivity.region. getPrefix must be non-null here
        // because equals is called on it.
        if(template.getPrefix().equals(ChooseAreaCodeActivity.mobileCode)){
            if(template.getRegion()!=null&&template.getRegion().equals(ChooseAreaCodeActivity.region)){
                itemClass.img_yes.setVisibility(View.VISIBLE);
            }
            if(template.getEn()!=null&&template.getEn().equals(ChooseAreaCodeActivity.region)){
                itemClass.img_yes.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    class ItemClass {
        TextView tv_name;
        TextView tv_code;
        ImageView img_yes;
    }


}
