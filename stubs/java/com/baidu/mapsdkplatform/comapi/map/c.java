// Stand-in for Baidu map SDK's internal base map (shrunk name c; not served by the registry): there is no engine behind it.
package com.baidu.mapsdkplatform.comapi.map;

public class c {
}
