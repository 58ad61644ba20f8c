/*
 * Builds library widgets directly on a Robolectric activity or application context and drives them
 * without any app screen. Each test builds one widget, sends clicks, typed text or a bitmap, and
 * checks what the widget shows or reports to its listener.
 */
package com.lib.vinson.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lib.vinson.adapter.BaseAdap;
import com.lib.vinson.myinterface.OnIconEditClearListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LibWidgetTest {

    @Test
    public void baseAdapRowClickReachesOnItemClick() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> clicked = new ArrayList<>();
        ListView listView = new ListView(activity);
        // No OnItemClickListener is set on the ListView, yet performItemClick below reaches this
        // adapter's onItemClick.
        listView.setAdapter(new BaseAdap<BaseAdap.Holder>() {
            @Override
            public int getAdapCount() {
                return 3;
            }

            @Override
            public Holder onCreateHolder() {
                return new Holder(new TextView(activity));
            }

            @Override
            public void bindHolder(Holder holder, int position) {
                ((TextView) holder.itemView).setText("row " + position);
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                clicked.add(position);
            }
        });
        activity.setContentView(listView, new ViewGroup.LayoutParams(400, 400));
        // Measures and lays out by hand so the ListView creates its rows; 400 px is tall enough
        // for all three.
        listView.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        listView.layout(0, 0, 400, 400);

        // All three rows exist as children, and bindHolder has set each row's text by position.
        assertEquals(3, listView.getChildCount());
        assertEquals("row 1", ((TextView) listView.getChildAt(1)).getText().toString());
        listView.performItemClick(listView.getChildAt(1), 1, 1);
        assertEquals(Arrays.asList(1), clicked);
    }

    @Test
    public void iconEditClearViewLimitsTypedNumbersAndReportsErrors() {
        IconEditClearView view = new IconEditClearView(RuntimeEnvironment.getApplication(), null);
        final List<String> heard = new ArrayList<>();
        view.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                heard.add(s.toString());
            }
        });
        // The assertions below show 3 whole digits and 1 decimal allowed.
        view.setReservedDecimal(3, 1, null);
        EditText input = view.getInputView();

        view.setInputInfo("12");
        // Setting text by code reports it to the listener once; the appends that follow are not
        // checked against the listener.
        assertEquals(Arrays.asList("12"), heard);
        input.append("3");
        input.append("4");      // a fourth whole digit
        input.append(".5");
        input.append("6");      // a second decimal
        input.append(".");      // a second point
        input.append("a");      // a letter after digits
        // Traced: 12 becomes 123, the fourth digit is refused, .5 gives 123.5, and the second
        // decimal, second point and letter are each refused.
        assertEquals("123.5", view.getInputInfo());
        input.getText().clear();
        input.append("1234.56");    // pasted into the empty field
        // The whole paste is refused because 1234.56 breaks both limits, so the field stays empty.
        assertEquals("", view.getInputInfo());
        view.setInputInfo("D023");
        input.append("N");      // codes starting with a letter are not limited
        assertEquals("D023N", view.getInputInfo());
        view.setInputInfo("438.50000");     // text set by code is kept
        // Text set through setInputInfo is not cut to one decimal, unlike typed text.
        assertEquals("438.50000", view.getInputInfo());

        view.setErrorInfo("out of range");
        assertTrue(view.isHasError());
        // An empty message clears the error in the same way as clearError.
        view.setErrorInfo("");
        assertFalse(view.isHasError());
        view.setErrorInfo("out of range");
        view.clearError();
        assertFalse(view.isHasError());
    }

    @Test
    public void renderingViewTakesTheSizeOfABitmapSetAfterItsFirstLayout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RenderingView view = new RenderingView(activity, null);
        FrameLayout frame = new FrameLayout(activity);
        frame.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        activity.setContentView(frame);
        shadowOf(Looper.getMainLooper()).idle();
        // With no bitmap and no padding, the wrap_content view lays out 0 wide.
        assertEquals(0, view.getWidth());

        // setImageBitmap calls requestLayout, so the next pass sizes the view to the 40x30 bitmap.
        view.setImageBitmap(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(40, view.getWidth());
        assertEquals(30, view.getHeight());
    }

    @Test
    public void actionBarBackAndMenuReachTheListener() {
        // The bar's own id 99 tells its clicks apart from those of child views 1 and 2.
        ActionBarLayout bar = new ActionBarLayout(RuntimeEnvironment.getApplication(), null);
        bar.setId(99);
        final List<Integer> ids = new ArrayList<>();
        bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ids.add(v.getId());
            }
        });
        bar.getView(1).performClick();
        bar.getView(2).performClick();
        bar.performClick();
        // Clicks on child views 1 and 2 and on the bar itself all reach the bar's one listener,
        // each with its own view's id.
        assertEquals(Arrays.asList(1, 2, 99), ids);
        // getView(1) returns a text view whose label can be replaced.
        bar.getView(1).setText("Case");
        assertEquals("Case", bar.getView(1).getText().toString());
    }
}
