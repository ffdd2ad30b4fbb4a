/*
 * Holds one launchable app's lock-list entry: package name, label, ApplicationInfo, lock flag,
 * set-unlock flag and explain text. It is stored as a LitePal row through DataSupport, passed
 * between components as a Parcelable, and sorted by package name as a Comparable.
 * CommLockInfoManager creates these rows from launcher results and rewrites the isLocked and
 * isSetUnLock columns by package name, so those field names must match the column strings it uses.
 */
package com.gtdev5.app_lock.bean;

import android.content.pm.ApplicationInfo;
import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.DataSupport;

public class CommLockInfo extends DataSupport implements Parcelable, Comparable {
    //号码
    private long id;
    //包名
    private String packageName;
    //应用信息
    private ApplicationInfo appInfo;
    //应用名称
    private String appName;
    //是否被锁住
    private boolean isLocked;
    //是否设置为解锁状态
    private boolean isSetUnLock;
    //说明
    private String explain;
    /**
     * current and isOut have only getters and setters and are not written to the parcel, so an
     * unparcelled copy has 0 and false.
     */
    private int current;
    private boolean isOut;


    public boolean isOut() {
        return isOut;
    }

    public void setOut(boolean out) {
        isOut = out;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    /**
     * setLocked and setLockd both write the same isLocked field.
     */
    public void setLocked(boolean locked) {
        isLocked = locked;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }


    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Reads the same field as getPackageName; compareTo uses this spelling.
     */
    public String getpackageName() {
        return packageName;
    }

    public void setpackageName(String packageName) {
        this.packageName = packageName;
    }


    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public void setLockd(boolean locked) {
        isLocked = locked;
    }

    public ApplicationInfo getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(ApplicationInfo appInfo) {
        this.appInfo = appInfo;
    }

    public boolean isSetUnLock() {
        return isSetUnLock;
    }

    public void setSetUnLock(boolean isSet) {
        isSetUnLock = isSet;
    }

    public CommLockInfo() {
    }

    /**
     * Used when building rows from installed apps; isSetUnLock starts false, and appName, appInfo
     * and explain stay null until set.
     */
    public CommLockInfo(String packageName, boolean isLocked) {
        this.packageName = packageName;
        this.isLocked = isLocked;
        this.isSetUnLock = false;
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them, so changing one side alone
     * shifts every later value; a zero byte becomes false and any other byte becomes true.
     */
    protected CommLockInfo(Parcel in) {
        id = in.readLong();
        packageName = in.readString();
        appName = in.readString();
        isLocked = in.readByte() != 0;
        appInfo = in.readParcelable(ApplicationInfo.class.getClassLoader());
        isSetUnLock = in.readByte() != 0;
        explain=in.readString();
    }

    public static final Creator<CommLockInfo> CREATOR = new Creator<CommLockInfo>() {
        @Override
        public CommLockInfo createFromParcel(Parcel in) {
            return new CommLockInfo(in);
        }

        @Override
        public CommLockInfo[] newArray(int size) {
            return new CommLockInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is id, packageName, appName, isLocked, appInfo, isSetUnLock, explain, with
        // each boolean written as one byte, 1 or 0.
        dest.writeLong(id);
        dest.writeString(packageName);
        dest.writeString(appName);
        dest.writeByte((byte) (isLocked ? 1 : 0));
        dest.writeParcelable(appInfo, flags);
        dest.writeByte((byte) (isSetUnLock ? 1 : 0));
        dest.writeString(explain);
    }

    @Override
    public int compareTo(Object o) {
        // Orders entries by packageName, so "com.a" sorts before "com.b" because String.compareTo
        // returns a negative value. A non-CommLockInfo argument throws ClassCastException, and a
        // null packageName on this object throws NullPointerException.
        if (!(o instanceof CommLockInfo)) {
            throw new ClassCastException("不能转换为Emp类型的对象...");
        }
        CommLockInfo e = (CommLockInfo) o;
        return this.packageName.compareTo(e.getpackageName());
    }
}
