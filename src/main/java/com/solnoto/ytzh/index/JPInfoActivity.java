/*
 * Builds one summary card per distinct message type. onResume calls getTypelist to collect the
 * distinct types. For each type it queries that type's newest row and inflates a view_jp card
 * showing its title, content, time and red marker. It then adds the card to jpcontent. Each card
 * is tagged with its type, so a tap opens WarningActivity for that type. onPause removes every
 * card, so the next onResume does not add duplicates on top of the old ones.
 */
package com.solnoto.ytzh.index;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solnoto.ytzh.R;
import com.solnoto.ytzh.base.BaseActivity;
import com.solnoto.ytzh.bean.NewsBean;
import com.solnoto.ytzh.index.planorder.WarningActivity;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class JPInfoActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.jpcontent)
    LinearLayout jpcontent;
    private TextView system_title;
    private TextView system_time;
    private TextView system_red;
    private TextView system_content;
    private ImageView system_pic;


    List<NewsBean> newsBeanList;
    List<NewsBean> newsBeanListsystem;
    List<String> typeList;
    private LinearLayout system_ll;

    @Override
    protected int setLayoutId() {
        return R.layout.act_jpinfos;
    }

    @Override
    protected void initView() {

        initToolbar(mToolbar, "消息", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {


    }

    @Override
    protected void initOper() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        getTypelist();
        // The loop reads the typeList field set by getTypelist; the returned list itself is
        // ignored. With no stored rows the list is empty and no cards are added.
        for (int j = 0; j < typeList.size(); j++) {

            // The rows are sorted by time descending, so get(0) below is the newest message of
            // this type.
            newsBeanList = DataSupport.select("id", "url", "title", "content", "time", "type", "red").where("type = ?", typeList.get(j)).order("time desc").find(NewsBean.class);


            View view = LayoutInflater.from(this).inflate(R.layout.view_jp, null);
            system_pic = (ImageView) view.findViewById(R.id.system_pic);
            system_title = (TextView) view.findViewById(R.id.system_title);
            system_content = (TextView) view.findViewById(R.id.system_content);
            system_time = (TextView) view.findViewById(R.id.system_time);
            system_red = (TextView) view.findViewById(R.id.system_red);

            system_ll = (LinearLayout) view.findViewById(R.id.system_ll);

            system_title.setText(newsBeanList.get(0).getTitle());
            system_content.setText(newsBeanList.get(0).getContent());
            system_time.setText(newsBeanList.get(0).getTime());
            // A red value of 1 shows the marker. Any other value hides it with INVISIBLE, which
            // keeps its space in the layout.
            if (newsBeanList.get(0).getRed() == 1) {
                system_red.setVisibility(View.VISIBLE);
            } else {
                system_red.setVisibility(View.INVISIBLE);
            }


            // The type travels on the view's tag, and the listener reads it from the clicked view
            // rather than from the loop variable.
            system_ll.setTag(newsBeanList.get(0).getType());

            system_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(JPInfoActivity.this, WarningActivity.class);
                    intent.putExtra("type",view.getTag().toString());
                    startActivity(intent);

                }
            });


            jpcontent.addView(view);
        }

    }


    private List<String> getTypelist() {

        // Reads every row newest first, so types are collected in the order of their most recent
        // message.
        newsBeanListsystem = DataSupport.select("id", "url", "title", "content", "time", "type", "red").order("time desc").find(NewsBean.class);


        typeList = new ArrayList<>();

        if (newsBeanListsystem != null && newsBeanListsystem.size() > 0) {

            for (int i = 0; i < newsBeanListsystem.size(); i++) {
                // The list is already distinct before each add, so the nested loops can only
                // remove the new last entry. For example, types A, B, A give [A, B, A] after the
                // third add; at j=0, k=2 matches and is removed, leaving [A, B].
                typeList.add(newsBeanListsystem.get(i).getType());

                // drop duplicate types, keeping the first occurrence
                for (int j = 0; j < typeList.size() - 1; j++) {
                    for (int k = typeList.size() - 1; k > j; k--) {
                        if (typeList.get(k).equals(typeList.get(j))) {
                            typeList.remove(k);
                        }
                    }
                }
            }
        }
        return typeList;
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Clears the cards so the rebuild in onResume starts from an empty container.
        jpcontent.removeAllViews();
    }
}
