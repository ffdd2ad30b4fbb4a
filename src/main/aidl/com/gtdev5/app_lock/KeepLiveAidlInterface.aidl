// 保活服务互相绑定时交出的接口
package com.gtdev5.app_lock;

interface KeepLiveAidlInterface {
    String getServiceName();
}
