/*
 * Shows the stored NewsBean rows for one type, passed as the "type" intent extra, which also
 * becomes the toolbar title. getDatas marks that type's rows and queries them newest first, then
 * binds a new NewsAdapter. A long press offers deletion of the pressed row and reloads afterwards.
 * The type field is shared state: it is set in initData and used by every later query.
 */
package com.solnoto.ytzh.index.planorder;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.solnoto.ytzh.R;
import com.solnoto.ytzh.base.BaseActivity;
import com.solnoto.ytzh.bean.NewsBean;
import com.solnoto.ytzh.index.NewsAdapter;

import java.util.List;

import org.litepal.crud.DataSupport;

public class WarningActivity extends BaseActivity {
    @BindView(R.id.tv_toolbar_title)
    TextView tv_toolbar_title;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.lv_warning)
    ListView lv_warning;
    private String type;
    private List<NewsBean> newsBeanList;
    private NewsAdapter warningAdapter;

    @Override
    protected int setLayoutId() {
        return R.layout.act_warning;
    }

    @Override
    protected void initView() {
        // The title is left empty here because initData puts the type into tv_toolbar_title
        // instead.
        initToolbar(mToolbar, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // type must be set before getDatas runs, since both its update and its query filter on it.
        type = getIntent().getStringExtra("type");
        tv_toolbar_title.setText(type);
        getDatas();
    }

    @Override
    protected void initOper() {
        lv_warning.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, final long id) {
                new AlertDialog.Builder(WarningActivity.this).setTitle("是否删除")
                        .setIcon(R.mipmap.ic_launcher)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Deletes the row whose id the listener received from
                                // NewsAdapter.getItemId. It then reloads, so the list reflects
                                // the deletion.
                                DataSupport.delete(NewsBean.class, id);
                                getDatas();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel only closes the dialog; nothing is deleted or reloaded.
                        dialog.dismiss();
                    }
                }).show();
                // Returning true consumes the long press, so no ordinary item click fires for the
                // same touch.
                return true;
            }
        });
    }


    private void getDatas() {
        // Mark all news of this type as read, then reload the list
        ContentValues values = new ContentValues();
        // The update runs before the select, so the rows loaded next already carry red = 0. Every
        // reload repeats this, including the one after a delete.
        values.put("red",0);
        DataSupport.updateAll(NewsBean.class, values, "type = ?", type);
        newsBeanList = DataSupport
                .select("id", "url", "title", "content","time","type","red").where("type = ?", type).order("time desc").find(NewsBean.class);
        // Each reload builds a new adapter and sets it, instead of changing the old one, so the
        // ListView shows the fresh list.
        warningAdapter = new NewsAdapter(this, newsBeanList);
        lv_warning.setAdapter(warningAdapter);
    }
}
