/*
 * Lists saved NewsBean rows newest first and routes taps and long presses on them. Each onResume
 * calls datas, which re-queries the LitePal table and installs a new adapter, so rows saved by the
 * push receiver appear on return. A tap chooses a screen from the row id. A long press asks for
 * confirmation, deletes that id and reloads. newsBeanList is shared between datas and the click
 * handler, so its positions must match the adapter's.
 */
package com.solnoto.ytzh.index;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.solnoto.ytzh.R;
import com.solnoto.ytzh.base.BaseFragment;
import com.solnoto.ytzh.bean.NewsBean;
import com.solnoto.ytzh.index.planorder.OrderActivity;
import com.solnoto.ytzh.index.planorder.WarningActivity;

import java.util.List;

import org.litepal.crud.DataSupport;

public class IndexFragment extends BaseFragment {

    List<NewsBean> newsBeanList;
    @BindView(R.id.lv_index)
    ListView lv_index;
    private NewsAdapter newsAdapter;

    @Override
    protected int setLayout() {
        return R.layout.fragment_index;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initOper() {

        lv_index.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // l is the row id from NewsAdapter.getItemId, which is the database id. An even id
                // opens OrderActivity and an odd id opens WarningActivity with the row's type.
                if ((l % 2) == 0) {
                    startActivity(new Intent(getActivity(), OrderActivity.class));
                } else {
                    // Position i indexes newsBeanList directly, which is valid only because datas
                    // built the adapter from this same list.
                    startActivity(new Intent(getActivity(), WarningActivity.class).putExtra("type", newsBeanList.get(i).getType()));
                }
            }
        });

        lv_index.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, final long l) {
                new AlertDialog.Builder(getActivity()).setTitle("是否删除").setIcon(R.mipmap.ic_launcher)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                                // Deletes by the row id from NewsAdapter.getItemId, not by list
                                // position. For example, a long press on a row with id 7 removes
                                // database row 7.
                                DataSupport.delete(NewsBean.class, l);

                                // The adapter still holds the old list, so datas re-queries and
                                // replaces it so the deleted row disappears.
                                datas();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).show();
                // Returning true consumes the long press, so the normal item click does not also
                // fire.
                return true;
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        datas();
    }

    private void datas() {
        // Queries only the columns the list and the click handler need, ordered by the time column
        // descending.
        newsBeanList = DataSupport.select("id", "url", "title", "content", "time", "type").order("time desc").find(NewsBean.class);

        // A fresh adapter is built on every reload instead of refreshing the existing one.
        newsAdapter = new NewsAdapter(getActivity(), newsBeanList);
        lv_index.setAdapter(newsAdapter);
    }
}
