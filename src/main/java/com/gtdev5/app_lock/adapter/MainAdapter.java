/*
 * Feeds a ListView with app lock entries, each row showing the app's name, its icon from the
 * PackageManager, an explanation, and an add or remove badge. The type flag picks the mode. When
 * true, every entry is shown. When false, getCount reports the separate count field, set through
 * setCount and moved by add and remove, so only the first count entries appear. The constructor
 * copies the given entries, while SetDatas adopts the caller's list directly.
 */
package com.gtdev5.app_lock.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gtdev5.app_lock.R;
import com.gtdev5.app_lock.bean.CommLockInfo;
import com.gtdev5.app_lock.db.CommLockInfoManager;
import com.gtdev5.app_lock.view.RoundAngleImageView;

import java.util.ArrayList;
import java.util.List;

public class MainAdapter extends BaseAdapter {
    /**
     * Filled by copying elements in the constructor; SetDatas later swaps in the caller's list
     * itself.
     */
    private List<CommLockInfo> mData = new ArrayList<CommLockInfo>();
    private Context mContext;
    private LayoutInflater mInflater;
    private PackageManager mPackageManager;
    /**
     * True shows every entry; false limits the rows to count.
     */
    private boolean type;
    /**
     * Used as the row count only when type is false; it starts at 0 until setCount is called.
     */
    private int count;
    private CommLockInfoManager manager;

    public MainAdapter(Context mContext, List<CommLockInfo> mData, boolean type) {
        super();
        this.mContext = mContext;
        if (mData != null) {
            this.mData.addAll( mData );
        }
        this.type = type;
        mPackageManager = mContext.getPackageManager();
        mInflater = LayoutInflater.from( mContext );
        manager = new CommLockInfoManager( mContext );
    }

    public void SetDatas(List<CommLockInfo> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    /**
     * In limited mode the visible count drops by one as well; for example, count 5 becomes 4.
     */
    public void remove(int pos) {
        mData.remove( pos );
        if (!type) {
            count = count - 1;
        }
        notifyDataSetChanged();
    }
    public void setCount(int count) {
        this.count = count;
    }

    public int getAdapterCount() {
        return count;
    }

    /**
     * The parameter type, not the field, picks where to insert, while the field decides whether
     * count grows. If position is within the list, true inserts at position and false inserts just
     * before the last element; otherwise the entry is appended. Example: with size 3 and position
     * 1, false inserts at index 2; with size 3 and position 5, it is appended.
     */
    public void add(CommLockInfo info, int position, boolean type) {
        if (!this.type) {
            count = count + 1;
        }
        if (mData.size() > position) {
            if (type) {
                mData.add( position, info );
            } else {
                mData.add( mData.size() - 1, info );
            }
        } else {
            mData.add( info );
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (type) {
            return mData.size() > 0 ? mData.size() : 0;
        } else {
            // Negative counts are clamped to 0 rows.
            return count > 0 ? count : 0;
        }

    }

    @Override
    public Object getItem(int position) {
        return mData.get( position );
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder = null;
        // New rows are inflated once and their child views are cached in a ViewHolder on the tag;
        // recycled rows reuse it.
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate( R.layout.item_main_lock, null );
            holder.icon = view.findViewById( R.id.item_main_icon );
            holder.name = view.findViewById( R.id.item_main_name );
            holder.explain = view.findViewById( R.id.item_main_explain );
            holder.btn = view.findViewById( R.id.item_main_btn );
            view.setTag( holder );
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Any exception while filling the row is dropped and the view is returned as it is, which
        // for a recycled view keeps the earlier row's content.
        try {
            if (mData.size() != 0) {
                CommLockInfo item = mData.get( position );
                initData( holder.name, holder.icon, holder.explain, holder.btn, item );
            }
        } catch (Exception e) {
        }
        return view;
    }

    private void initData(
            TextView nameTv, RoundAngleImageView imageView, TextView explain, TextView btn, CommLockInfo info
    ) {
        nameTv.setText( info.getAppName() );
        ApplicationInfo appInfo = info.getAppInfo();
        imageView.setImageDrawable( mPackageManager.getApplicationIcon( appInfo ) );
        explain.setText( info.getExplain() );
        // Entries not yet set to lock show the add badge in the main colour; locked ones show the
        // remove badge in light green.
        if (!info.isSetUnLock()) {
            btn.setBackgroundResource( R.mipmap.ic_tianjia );
            btn.setTextColor( ContextCompat.getColor( mContext, R.color.main_btn ) );
        } else {
            btn.setBackgroundResource( R.mipmap.ic_yichu );
            btn.setTextColor( ContextCompat.getColor( mContext, R.color.bg_theme_lightgreen ) );
        }
        // The button only shows the state and is kept disabled, so it does not act on its own.
        btn.setEnabled( false );
    }

    /**
     * Caches the four row views found at inflation so getView skips repeated lookups.
     */
    private class ViewHolder {
        public RoundAngleImageView icon;
        public TextView name;
        public TextView explain;
        public TextView btn;
    }

}
