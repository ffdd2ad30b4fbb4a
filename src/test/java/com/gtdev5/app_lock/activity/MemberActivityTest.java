package com.gtdev5.app_lock.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.gtdev5.app_lock.R;
import com.gtdev5.app_lock.adapter.MemberAdapter;
import com.gtdev5.app_lock.constants.AppConstants;
import com.gtdev5.geetolsdk.mylibrary.beans.Gds;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MemberActivityTest {

    @Test
    public void plansInGridTapSelectsOneAndUnpaidGrantsNoVip() {
        // 会员已过期的更新数据，像主界面那样从保存处放进 AppConstants
        DataSaveUtils.getInstance().saveUpdate(new Gson().fromJson("{issucc:true,"
                + "vip:{time:'2020-01-01 00:00:00',isout:true},gds:[{gid:1,name:'1个月',price:'12'},"
                + "{gid:2,name:'3个月',price:'30'},{gid:3,name:'12个月',price:'98'},{gid:4,name:'永久',price:'168'}]}",
                UpdateBean.class));
        // MemberActivity reads AppConstants, so both fields are copied from the saved data by
        // hand.
        AppConstants.updateBean = DataSaveUtils.getInstance().getUpdate();
        AppConstants.vip = DataSaveUtils.getInstance().getVip();

        MemberActivity activity = Robolectric.buildActivity(MemberActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        // Four plans in four columns make a single row.
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(4, grid.getAdapter().getItemCount());
        // The expiry time shows as stored even though isout is true.
        assertEquals("2020-01-01 00:00:00", ((TextView) activity.findViewById(R.id.tv_Time)).getText().toString());

        List<Gds> plans = AppConstants.updateBean.getGds();
        // Tapping a second plan clears the first, so only plan 0 ends selected. getPid returns its
        // gid as text, "1".
        grid.getChildAt(2).performClick();
        shadowOf(getMainLooper()).idle();
        grid.getChildAt(0).performClick();
        shadowOf(getMainLooper()).idle();
        for (int i = 0; i < plans.size(); i++) {
            assertEquals(i == 0, plans.get(i).isSelect());
        }
        assertEquals(String.valueOf(plans.get(0).getGid()), ((MemberAdapter) grid.getAdapter()).getPid());

        // 计费替身答未付款：提示用户，会员不变
        activity.findViewById(R.id.btn).performClick();
        shadowOf(getMainLooper()).idle();
        // The unpaid answer leaves isVip false.
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertFalse(DataSaveUtils.getInstance().isVip());
    }

    @Test
    public void noUpdateDataOrNoPlansShowsEmptyGrid() {
        // A missing update and one without gds both give an empty grid. Paying still ends with the
        // unpaid toast.
        for (UpdateBean update : new UpdateBean[]{null, new UpdateBean()}) {
            AppConstants.updateBean = update;
            MemberActivity activity = Robolectric.buildActivity(MemberActivity.class).setup().get();
            assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getChildCount());
            activity.findViewById(R.id.btn).performClick();
            shadowOf(getMainLooper()).idle();
            assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        }
    }
}
