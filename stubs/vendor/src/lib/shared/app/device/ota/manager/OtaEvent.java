// Stand-in (stubs/vendor): a plain stand-in for vendor code that is not served here, the pen's
// firmware-update library. An event of the update, handed to
// OtaManager.Callback.onOtaEvent; this stand-in reports none.
package lib.shared.app.device.ota.manager;

public class OtaEvent {
    private OtaEvent() {
    }
}
