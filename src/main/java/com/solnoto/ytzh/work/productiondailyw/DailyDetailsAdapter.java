/*
 * Shows one editable row per DailyDetailsBean and writes each edit straight back into the bean
 * list given to the constructor, so the caller's list holds the entered values. Rows are recycled
 * through a ViewHolder kept in the row view's tag. Each EditText carries its current row position
 * as its own tag, and its text watchers read that tag when the text changes. A touch listener
 * records the touched row and field, and getView gives focus back only to that field when the row
 * is bound again.
 */
package com.solnoto.ytzh.work.productiondailyw;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.solnoto.ytzh.R;
import com.solnoto.ytzh.bean.DailyDetailsBean;

import java.util.List;

public class DailyDetailsAdapter extends BaseAdapter {
    /*记录当前获得焦点的EditText的位置。因为getView会调用多次。必须记录当前获取焦点的位置。否则会出现刚输入一个字符
    * 又会恢复许多以前输入的字符*/
    private int mCurrentTouchedIndex = -1;
    /** The touched field of that row, so focus goes back to it alone. */
    private int mCurrentTouchedField = View.NO_ID;
    /**
     * The caller's own list; edits change its beans in place, and getCount follows its current
     * size.
     */
    private List<DailyDetailsBean> list;
    private LayoutInflater layoutInflater;
    private Context context;

    public DailyDetailsAdapter(Context context, List<DailyDetailsBean> list) {
        this.context = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is House_ID parsed as a long, so a bean without a numeric house id makes this
        // throw NumberFormatException.
        return Long.parseLong(list.get(i).getHouse_ID());
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        DailyDetailsBean detail = list.get(position);
        final ViewHolder viewHolder;

        // A row is inflated only when no recycled view is passed in; otherwise the holder from the
        // tag spares the seven lookups.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.item_dailydetail, viewGroup, false);
            viewHolder = new ViewHolder();

            viewHolder.dailyd_title = view.findViewById(R.id.dailyd_title);
            viewHolder.dailyd_buildinghome = view.findViewById(R.id.dailyd_buildinghome);
            viewHolder.dailyd_dayage = view.findViewById(R.id.dailyd_dayage);
            viewHolder.dailyd_death = view.findViewById(R.id.dailyd_death);
            viewHolder.dailyd_eliminate = view.findViewById(R.id.dailyd_eliminate);
            viewHolder.dailyd_water = view.findViewById(R.id.dailyd_water);
            viewHolder.dailyd_weight = view.findViewById(R.id.dailyd_weight);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Refreshed on every bind so a recycled field points at the row it now shows; a field
        // first bound at row 2 and reused for row 9 writes later edits to bean 9.
        viewHolder.dailyd_dayage.setTag(position);//设置标签
        // Records the touched row and field so the next getView call gives focus back to that field.
        viewHolder.dailyd_dayage.setOnTouchListener(new OnEditTextTouched(position));//设置监听
        // A recycled field may still hold focus from the row it showed before, so focus is dropped
        // first and given back only when this row and field match the last touch.
        viewHolder.dailyd_dayage.clearFocus();//取消焦点
        if (position == mCurrentTouchedIndex && mCurrentTouchedField == R.id.dailyd_dayage) {
            viewHolder.dailyd_dayage.requestFocus();//获取当前的焦点
        }
        // A watcher is added on every bind, and all watchers on a field read the same tag, so each
        // one writes to the bean of the row now shown.
        viewHolder.dailyd_dayage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int temPosition = (int) viewHolder.dailyd_dayage.getTag();
                // Only NumberFormatException is caught; it is printed and the typed text stays on
                // screen.
                try {
                    DailyDetailsBean ds = list.get(temPosition);
                    ds.setDays(s.toString().trim());//动态更新数据
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });

        viewHolder.dailyd_death.setTag(position);//设置标签
        // Same tag, touch, focus and watcher steps as the day-age field, writing to setDieNumber.
        viewHolder.dailyd_death.setOnTouchListener(new OnEditTextTouched(position));//设置监听
        viewHolder.dailyd_death.clearFocus();//取消焦点
        if (position == mCurrentTouchedIndex && mCurrentTouchedField == R.id.dailyd_death) {
            viewHolder.dailyd_death.requestFocus();//获取当前的焦点
        }
        viewHolder.dailyd_death.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int temPosition = (int) viewHolder.dailyd_death.getTag();
                try {
                    DailyDetailsBean ds = list.get(temPosition);
                    ds.setDieNumber(s.toString().trim());//动态更新数据
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });

        viewHolder.dailyd_eliminate.setTag(position);//设置标签
        // Same steps again, writing to setObsolete.
        viewHolder.dailyd_eliminate.setOnTouchListener(new OnEditTextTouched(position));//设置监听
        viewHolder.dailyd_eliminate.clearFocus();//取消焦点
        if (position == mCurrentTouchedIndex && mCurrentTouchedField == R.id.dailyd_eliminate) {
            viewHolder.dailyd_eliminate.requestFocus();//获取当前的焦点
        }
        viewHolder.dailyd_eliminate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int temPosition = (int) viewHolder.dailyd_eliminate.getTag();
                try {
                    DailyDetailsBean ds = list.get(temPosition);
                    ds.setObsolete(s.toString().trim());//动态更新数据
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });

        viewHolder.dailyd_water.setTag(position);//设置标签
        // Same steps again, writing to setWaterIntake.
        viewHolder.dailyd_water.setOnTouchListener(new OnEditTextTouched(position));//设置监听
        viewHolder.dailyd_water.clearFocus();//取消焦点
        if (position == mCurrentTouchedIndex && mCurrentTouchedField == R.id.dailyd_water) {
            viewHolder.dailyd_water.requestFocus();//获取当前的焦点
        }
        viewHolder.dailyd_water.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int temPosition = (int) viewHolder.dailyd_water.getTag();
                try {
                    DailyDetailsBean ds = list.get(temPosition);
                    ds.setWaterIntake(s.toString().trim());//动态更新数据
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });

        viewHolder.dailyd_weight.setTag(position);//设置标签
        // Same steps again, writing to setWeight.
        viewHolder.dailyd_weight.setOnTouchListener(new OnEditTextTouched(position));//设置监听
        viewHolder.dailyd_weight.clearFocus();//取消焦点
        if (position == mCurrentTouchedIndex && mCurrentTouchedField == R.id.dailyd_weight) {
            viewHolder.dailyd_weight.requestFocus();//获取当前的焦点
        }
        viewHolder.dailyd_weight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int temPosition = (int) viewHolder.dailyd_weight.getTag();
                try {
                    DailyDetailsBean ds = list.get(temPosition);
                    ds.setWeight(s.toString().trim());//动态更新数据
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });


        // Text is set after the watchers are attached, so each setText on an EditText passes
        // through afterTextChanged and stores the shown string back in the same bean; + "" turns
        // any value, null included, into its string form.
        viewHolder.dailyd_title.setText(detail.getMingxi() + "");
        viewHolder.dailyd_buildinghome.setText(detail.getHouse_Name() + "");
        viewHolder.dailyd_dayage.setText(detail.getDays() + "");
        viewHolder.dailyd_death.setText(detail.getDieNumber() + "");
        viewHolder.dailyd_eliminate.setText(detail.getObsolete() + "");
        viewHolder.dailyd_water.setText(detail.getWaterIntake() + "");
        viewHolder.dailyd_weight.setText(detail.getWeight() + "");

        return view;

    }

    /**
     * Caches the seven views of one row so a recycled row skips findViewById.
     */
    private class ViewHolder {

        private TextView dailyd_title;
        private TextView dailyd_buildinghome;
        private EditText dailyd_dayage;
        private EditText dailyd_death;
        private EditText dailyd_eliminate;
        private EditText dailyd_water;
        private EditText dailyd_weight;
    }


    /**
     * A new instance is made per field on every bind and keeps that bind's position, so the
     * recorded index is always the row last bound to the touched view.
     */
    private class OnEditTextTouched implements View.OnTouchListener {
        private int position;

        public OnEditTextTouched(int position) {
            this.position = position;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Recorded on ACTION_UP only, when the tap ends.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                mCurrentTouchedIndex = position;
                mCurrentTouchedField = v.getId();
            }
            // Returning false leaves the event unconsumed, so the EditText still handles the tap
            // itself and takes focus and the cursor.
            return false;
        }
    }
}
