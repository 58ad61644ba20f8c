/*
 * Builds a hellocharts column chart from parallel lists of labels and values, with one
 * single-subcolumn column per value. setColumnChart makes the real columns and their axis labels,
 * then passes the same lists to isNeedAssist. That method adds transparent zero columns until
 * there are four, plus one transparent column taller than the largest value. The chart is then set
 * up for horizontal scrolling, with the view starting at x 0.
 */
package com.lib.vinson.util;

import android.graphics.Color;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lecho.lib.hellocharts.formatter.SimpleColumnChartValueFormatter;
import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.ColumnChartView;

/**
 *类说明：柱状图的绘制
 */

public class ChartUtil {

    //条数不到4条 补0 count 当前条数
    private static void isNeedAssist(int count, List<Column> columns,
                                     List<AxisValue> xRazs, List<Float> values) {
        // Returning here avoids Collections.max, which throws on an empty list, so an empty chart
        // gets no padding and no top column.
        if (values.size() == 0) {
            return;
        }
        // Padding depends on the number of real columns: with 2 values, two transparent
        // zero-height columns are added, making four before the top column.
        if (count < 4) {
            for (int i = 0; i < 4 - count; i++) {
                List<SubcolumnValue> subcolumnValues = new ArrayList<>();
                subcolumnValues.add(new SubcolumnValue(0, Color.TRANSPARENT));
                Column column = new Column(subcolumnValues);
                column.setFormatter(new SimpleColumnChartValueFormatter(2));
                column.setHasLabelsOnlyForSelected(true);
                columns.add(column);
                AxisValue axisValue = new AxisValue(i).setLabel("");
                xRazs.add(axisValue);
            }
        }

        // 追加一个透明柱，高度比最大值高一个数量级单位，为顶部留出空间
        float max = Collections.max(values);
        List<SubcolumnValue> subcolumns = new ArrayList<>();
        // Headroom is one unit of the leading digit of the integer part. For max 345.6 the string
        // "345" has 3 characters, so 10^2 = 100 is added and the column is 445.6. For max 7.5 it
        // is 10^0 = 1, giving 8.5.
        subcolumns.add(new SubcolumnValue((float) (max + Math.pow(10, Double.valueOf(String.valueOf((int) max).length() - 1))), Color.TRANSPARENT));
        Column column = new Column(subcolumns);
        column.setFormatter(new SimpleColumnChartValueFormatter(2));
        column.setHasLabelsOnlyForSelected(true);
        columns.add(column);
        // This column is transparent and has an empty label, so it only raises the top of the
        // chart and shows no bar.
        AxisValue axisValue = new AxisValue(xRazs.size() + 1).setLabel("");
        xRazs.add(axisValue);
    }

    /**
     * @param chart  柱状图控件
     * @param color  颜色
     * @param xRazs  x轴数据
     * @param values  y轴数据
     */
    public static void setColumnChart(ColumnChartView chart, int color, List<String> xRazs, List<Float> values) {
        // xRazs must hold at least as many labels as there are values, since each index i reads
        // its label from it.
        int count = values.size();
        List<Column> columns = new ArrayList<>();
        List<AxisValue> xRazValues = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            List<SubcolumnValue> subcolumns = new ArrayList<>();
            float val = values.get(i);
            subcolumns.add(new SubcolumnValue(val, color));
            Column column = new Column(subcolumns);
            column.setFormatter(new SimpleColumnChartValueFormatter(2));
            column.setHasLabelsOnlyForSelected(true);
            columns.add(column);
            AxisValue axisValue = new AxisValue(i).setLabel(xRazs.get(i));
            xRazValues.add(axisValue);
        }
        isNeedAssist(count, columns, xRazValues, values);
        ColumnChartData data = new ColumnChartData(columns);
        Axis axisLeft = new Axis().setHasLines(true);
        axisLeft.hasLines();//是否显示分割线
        axisLeft.setTextColor(Color.parseColor("#0078D7"));
        Axis axisBottom = new Axis();
        axisBottom.hasLines();//是否显示分割线
        axisBottom.setTextColor(Color.parseColor("#0078D7"));
        axisBottom.setValues(xRazValues);
        axisBottom.setHasTiltedLabels(false);//行标旋转
        data.setAxisXBottom(axisBottom);//X轴
        data.setAxisYLeft(axisLeft);//Y轴
        chart.setColumnChartData(data);

        chart.setInteractive(true);//能否点击  
        chart.setZoomType(ZoomType.HORIZONTAL);//横向缩放
        chart.setMaxZoom(count);//最大放大比例
        chart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        chart.setVisibility(View.VISIBLE);
        chart.setZoomEnabled(false);//横向能否缩放
        // Copying the maximum viewport keeps its top edge. Limiting x to 0..6 shows about six
        // columns at once, and the rest are reached by horizontal scrolling.
        Viewport viewport = new Viewport(chart.getMaximumViewport());//设置柱状图在x周 从起始坐标开始显示
        viewport.left = 0;
        viewport.right = 6;
        viewport.bottom = 0;
        chart.setCurrentViewport(viewport);
    }
}
