/*
 * Request interceptor that adds device and app identity parameters to each outgoing request,
 * except requests whose URL contains collector.example. It reads the existing parameter map only
 * to pick up a no_encrypt value. It then adds the model, channel, version, brand, language, MAC
 * addresses, device ID, CPU ABI and package name through request.b.
 */
package com.galbelix.store.provider.network.interceptor;

import android.os.Build;

import com.dalsaria.edeviceid.c_2;
import com.galbelix.store.provider.common.util.StringUtils;
import com.galbelix.store.provider.core.app.AppComponent;
import com.galbelix.store.provider.network.api.support.DeviceInfo;

import java.util.TreeMap;

import b.b.a.a.c.d.b_2;
import b.b.a.a.c.f.a_2;

public class CommonParamsInterceptor implements b_2 {
    @Override
    public void a(a_2 request) throws Throwable {
        // Collector requests keep their parameters unchanged, and none of the values below are
        // added to them.
        if (request.p().contains("collector.example")) return;
        DeviceInfo deviceInfo = DeviceInfo.getInstance();
        TreeMap<String, String> params = request.j();
        String no_encrypt = "0";
        if (params != null) {
            String encrypt = params.get("no_encrypt");
            if (!StringUtils.isEmpty(encrypt)) {
                no_encrypt = encrypt;
            }
        }

        // Spaces are removed from the model before it is sent as rommodel.
        String model = c_2.e().replace(" ", "");
        request.b("rommodel", model);
        request.b("channel", deviceInfo.getChannel());
        request.b("vcode", deviceInfo.getVersionCode());
        request.b("vname", deviceInfo.getVersionName());
        request.b("brand", deviceInfo.getBrand());
        request.b("lang", deviceInfo.getLanguage());
        request.b("wifimac", deviceInfo.getWifiMac());
        request.b("mac", deviceInfo.getMac());
        // The same device ID is also sent again below as deviceEid.
        request.b("uuid", deviceInfo.getDeviceId());
        request.b("partid", deviceInfo.getPartId());
        request.b("cpu_abi", Build.CPU_ABI);
        request.b("deviceEid", deviceInfo.getDeviceId());
        request.b("packagename", deviceInfo.getPackageName());

        String MKAPI_BASE_MSG = "model:" + c_2.e() + ":no_encrypt:" + no_encrypt + ":channel:" + deviceInfo.getChannel() + ":vcode:" + deviceInfo.getVersionCode() + ":vname:" + deviceInfo.getVersionName()
                + ":cpu:" + deviceInfo.getCpu() + ":os:" + deviceInfo.getOs() + ":network:" + deviceInfo.getNetwork() + ":clientfrm:" + deviceInfo.getClientFrom()
                + ":deviceEid:" + deviceInfo.getDeviceId() + ":packagename:" + AppComponent.getInstance().getContext().getPackageName();
    }
}
