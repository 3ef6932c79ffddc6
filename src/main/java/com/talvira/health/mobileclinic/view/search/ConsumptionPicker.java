/*
 * An activity showing three wheel pickers whose values are combined by spinning them together. The
 * first picks an amount (半 or 1 to 10), the second a unit (天, 小时, 周) and the third a count (1次 to
 * 10次). All setup happens in onCreate. The BaseActivity setup hooks are left empty and no
 * presenter is supplied.
 */
package com.talvira.health.mobileclinic.view.search;

import android.graphics.Color;
import android.os.Bundle;

import com.aigestudio.wheelpicker.WheelPicker;
import com.talvira.common.base.BaseActivity;
import com.talvira.framework.base.IBasePresenter;
import com.talvira.health.mobileclinic.R;

import java.util.ArrayList;
import java.util.List;

public class ConsumptionPicker extends BaseActivity{

    /*属性*/
    private String mConsumption;/*输入的结果*/

    /*视图*/
    private WheelPicker mWheelPicker1;/*滚轮选择器*/
    private WheelPicker mWheelPicker2;/*滚轮选择器*/
    private WheelPicker mWheelPicker3;/*滚轮选择器*/

    private List<String> mList1;/*数据*/
    private List<String> mList2;/*数据*/
    private List<String> mList3;/*数据*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must hold all three picker ids, because the casts and calls below use the
        // lookups directly.
        setContentView(R.layout.mc_activity_consumption_picker);

        mWheelPicker1 = (WheelPicker) findViewById(R.id.mr_num_wheel_picker);
        mWheelPicker2 = (WheelPicker) findViewById(R.id.mr_time_unit_wheel_picker);
        mWheelPicker3 = (WheelPicker) findViewById(R.id.mr_rate_wheel_picker);

        // Only the first wheel gets the colour, curtain, atmospheric, curve and non-cyclic
        // settings. The other two keep the library defaults.
        mWheelPicker1.setItemTextColor(Color.WHITE);/*设置正常文字颜色*/
        /*设置选中行模式*/
        mWheelPicker1.setCurtain(true);/*显示选中状态*/
        // ARGB value: alpha 0x50 (80 of 255, about 31%) over black, a translucent band on the
        // selected row.
        mWheelPicker1.setCurtainColor(0x50000000);
        /*设置大气效果*/
        mWheelPicker1.setAtmospheric(true);
        /*设置弯曲效果*/
        mWheelPicker1.setCurved(true);
        /*设置滚轮不能回环*/
        mWheelPicker1.setCyclic(false);
        /*数据*/
        numData1();
        numData2();
        numData3();
        // Each numData call assigns a fresh list, so all three must run before their setData call.
        mWheelPicker1.setData(mList1);
        mWheelPicker2.setData(mList2);
        mWheelPicker3.setData(mList3);
    }

    @Override
    public void setupView() {

    }

    @Override
    public void setupEvent() {

    }

    @Override
    public void setupData() {

    }

    @Override
    public IBasePresenter setupPresenter() {
        return null;
    }

    /**
     * Position 0 is the 半 entry, and positions 1 to 10 match their own digits.
     */
    private void numData1(){
        mList1 = new ArrayList<>();
        mList1.add("半");
        mList1.add("1");
        mList1.add("2");
        mList1.add("3");
        mList1.add("4");
        mList1.add("5");
        mList1.add("6");
        mList1.add("7");
        mList1.add("8");
        mList1.add("9");
        mList1.add("10");
    }

    private void numData2(){
        mList2 = new ArrayList<>();
        mList2.add("天");
        mList2.add("小时");
        mList2.add("周");
    }

    /**
     * Position p on this wheel stands for p+1 次.
     */
    private void numData3(){
        mList3 = new ArrayList<>();
        mList3.add("1次");
        mList3.add("2次");
        mList3.add("3次");
        mList3.add("4次");
        mList3.add("5次");
        mList3.add("6次");
        mList3.add("7次");
        mList3.add("8次");
        mList3.add("9次");
        mList3.add("10次");
    }
}
