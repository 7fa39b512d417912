package com.solnoto.ytzh.work.productiondailyw;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.solnoto.ytzh.R;
import com.solnoto.ytzh.base.BaseFragment;

import java.math.BigDecimal;

/**
 * 单据明细碎片: one detail row of the daily report. The house is picked from the houses that
 * BasicattributesFragment loaded for the chosen farm, and every edit is copied into the host
 * ProductiondailywActivity, whose save item turns the current values into a detail row.
 */
public class DetailsofdocumentsFragment extends BaseFragment {
    @BindView(R.id.detaild_buildinghome)
    TextView detaild_buildinghome;//栋舍
    @BindView(R.id.detaild_dayage)
    EditText detaild_dayage;//日龄
    @BindView(R.id.detaild_survival)
    EditText detaild_survival;//存活率
    @BindView(R.id.detaild_death)
    EditText detaild_death;//死亡
    @BindView(R.id.detaild_eliminate)
    EditText detaild_eliminate;//淘汰
    @BindView(R.id.detaild_water)
    EditText detaild_water;//耗水量
    @BindView(R.id.detaild_weight)
    EditText detaild_weight;//体重
    private ProductiondailywActivity act;

    @Override
    protected int setLayout() {
        return R.layout.fragment_detailsofdocuments;
    }

    @Override
    protected void initView() {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                toActivity();
            }
        };
        detaild_dayage.addTextChangedListener(watcher);
        detaild_survival.addTextChangedListener(watcher);
        detaild_death.addTextChangedListener(watcher);
        detaild_eliminate.addTextChangedListener(watcher);
        detaild_water.addTextChangedListener(watcher);
        detaild_weight.addTextChangedListener(watcher);
    }

    @Override
    protected void initData() {
        // The host must be a ProductiondailywActivity, as for BasicattributesFragment.
        act = (ProductiondailywActivity) getActivity();
    }

    @Override
    protected void initOper() {
        detaild_buildinghome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The static lists hold the houses of the farm chosen last, in the same order.
                final String[] items = BasicattributesFragment.houseNameList.toArray(new String[0]);
                new AlertDialog.Builder(getActivity()).setTitle("请选择栋舍")
                        .setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                detaild_buildinghome.setText(items[which]);
                                act.setHouseid(Long.parseLong(BasicattributesFragment.houseIdList.get(which)));
                            }
                        }).show();
            }
        });
    }

    /**
     * Copies all six fields into the activity. An empty field gives 0, or null for a decimal; text
     * that is not a number yet (such as ".") stops the copy there until the next edit.
     */
    private void toActivity() {
        try {
            act.setDays(toInt(detaild_dayage));
            act.setCunhuolv(toDecimal(detaild_survival));
            act.setDienum(toInt(detaild_death));
            act.setTaotai(toInt(detaild_eliminate));
            act.setWater(toDecimal(detaild_water));
            act.setWeight(toDecimal(detaild_weight));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    private static int toInt(EditText editText) {
        String text = editText.getText().toString().trim();
        return text.isEmpty() ? 0 : Integer.parseInt(text);
    }

    private static BigDecimal toDecimal(EditText editText) {
        String text = editText.getText().toString().trim();
        return text.isEmpty() ? null : new BigDecimal(text);
    }
}
