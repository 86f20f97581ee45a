// Stand-in for Baidu map SDK's internal cloud search interface (not served by the registry): what CloudSearchClient implements.
package com.baidu.platform.comjni.map.cloud;

import com.baidu.mapapi.cloud.CloudListener;

public interface ICloudCenter {
    void setCloudListener(CloudListener cloudListener);

    boolean searchCloud(String url);

    boolean searchDetail(String url);

    boolean searchRgc(String url);
}
