// Part of the broker API stand-in (see BrokerApiServer): what a scanned QR code stands for. A
// scanned text that is not a link is sent to qrcode/getRealQrcodeURL, which answers the app
// address it opens: a renter's coupon code (what a test issued with addCouponCode) opens the coupon
// check, a PC login code (what a test put up with addPcLoginCode) the PC login; any other text is
// refused.
package standin.server;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import standin.server.BrokerApiServer.ApiError;

public class QrCodeApi {

    static final String REFUSED = "30001";

    private static final Map<BrokerApiServer, QrCodeApi> byServer = Collections.synchronizedMap(new WeakHashMap<>());

    private final Map<String, String> jumpUrls = new ConcurrentHashMap<>();

    QrCodeApi(BrokerApiServer server) {
        byServer.put(server, this);
        server.onLoggedIn("qrcode/getRealQrcodeURL", call -> {
            String jumpUrl = jumpUrls.get(call.param("qrcodeURL"));
            if (jumpUrl == null) {
                throw new ApiError(REFUSED, "二维码已失效");
            }
            return Collections.singletonMap("jumpUrl", jumpUrl);
        });
    }

    public static QrCodeApi of(BrokerApiServer server) {
        return byServer.get(server);
    }

    /**
     * The QR code printed on a renter's coupon with this code.
     */
    public void addCouponCode(String qrCode, String couponCode) {
        jumpUrls.put(qrCode, "mogoBroker:///qrcode/coupon?code=" + couponCode);
    }

    /**
     * The QR code the PC site shows for logging in there with this code.
     */
    public void addPcLoginCode(String qrCode, String loginCode) {
        jumpUrls.put(qrCode, "mogoBroker:///qrcode/logininpc?code=" + loginCode);
    }
}
