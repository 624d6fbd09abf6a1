/*
 * Fills fifteen rows on the screen, each a TextView label paired with an EditText, with fixed
 * values. Most labels are APP+ command words, a few rows hold plain digit or signed-number
 * strings, and every EditText is prefilled with a string of hexadecimal digits assigned to the
 * same row. All values are set once in initData, and the views come from the @BindView fields.
 */
package com.solreto.recorderpen.recordPen.test;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.solreto.recorderpen.R;
import com.solreto.recorderpen.core.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class TestKeyMapping extends BaseActivity {
    /**
     * Rows pair etN with tvN by number; the declarations for rows 13 to 15 come after row 12 and
     * are not in strict order.
     */
    @BindView(R.id.et1)
    public EditText et1;
    @BindView(R.id.et2)
    public EditText et2;
    @BindView(R.id.et3)
    public EditText et3;
    @BindView(R.id.et4)
    public EditText et4;
    @BindView(R.id.et5)
    public EditText et5;
    @BindView(R.id.et6)
    public EditText et6;
    @BindView(R.id.et7)
    public EditText et7;
    @BindView(R.id.et8)
    public EditText et8;
    @BindView(R.id.et9)
    public EditText et9;
    @BindView(R.id.et10)
    public EditText et10;
    @BindView(R.id.et11)
    public EditText et11;
    @BindView(R.id.et12)
    public EditText et12;
    @BindView(R.id.tv1)
    public TextView tv1;
    @BindView(R.id.tv2)
    public TextView tv2;
    @BindView(R.id.tv3)
    public TextView tv3;
    @BindView(R.id.tv4)
    public TextView tv4;
    @BindView(R.id.tv5)
    public TextView tv5;
    @BindView(R.id.tv6)
    public TextView tv6;
    @BindView(R.id.tv7)
    public TextView tv7;
    @BindView(R.id.tv8)
    public TextView tv8;
    @BindView(R.id.tv9)
    public TextView tv9;
    @BindView(R.id.tv10)
    public TextView tv10;
    @BindView(R.id.tv11)
    public TextView tv11;
    @BindView(R.id.tv12)
    public TextView tv12;

    @BindView(R.id.et13)
    public EditText et13;
    @BindView(R.id.et14)
    public EditText et14;
    @BindView(R.id.tv13)
    public TextView tv13;
    @BindView(R.id.tv14)
    public TextView tv14;
    @BindView(R.id.tv15)
    public TextView tv15;
    @BindView(R.id.et15)
    public EditText et15;

    @Override
    public int getLayoutId(Bundle savedInstanceState){
        return R.layout.activity_testkeymapping;
    }
    @Override
    public void initView(){

    }

    @Override
    public void initData(){
        // Holds the first eight row labels in the order the rows appear.
        List<String> listData = new ArrayList<>();
        listData.add("APP+MAC");
        listData.add("APP+T");
        listData.add("APP+STE");
        listData.add("APP+TYPE");
        listData.add("APP+BAT");
        listData.add("APP+LIST");
        listData.add("APP+GETS");
        listData.add("APP+SIZE");

        // Each row sets its label first and then the hex text in the matching EditText.
        tv1.setText("APP+MAC");
        et1.setText("4150502b4d4143");

        tv2.setText("APP+T");
        et2.setText("4150502b54");

        tv3.setText("APP+STE");
        et3.setText("4150502b535445");

        tv4.setText("APP+TYPE");
        et4.setText("4150502b54595045");

        tv5.setText("APP+BAT");
        et5.setText("4150502b424154");

        tv6.setText("APP+LIST");
        et6.setText("4150502b4c495354");

        tv7.setText("APP+GETS");
        et7.setText("4150502b47455453");

        tv8.setText("APP+SIZE");
        et8.setText("4150502b53495a45");

        tv9.setText("APP+STA");
        et9.setText("4150502b535441");

        tv10.setText("APP+SAVE");
        et10.setText("4150502b53415645");

        tv11.setText("APP+U");
        et11.setText("4150502b552b");

        // Rows 12 to 14 hold digit or signed-number strings rather than APP+ labels.
        tv12.setText("20200508151939");
        et12.setText("3230323030353038313531393339");

        tv13.setText("20200508152321");
        et13.setText("3230323030353038313532333231");

        tv14.setText("+100340");
        et14.setText("2b313030333430");

        // Row 15 is filled last even though et15 is declared after tv13 to tv15.
        tv15.setText("APP+BLEOTA");
        et15.setText("4150502b424c454f5441");
    }

}
