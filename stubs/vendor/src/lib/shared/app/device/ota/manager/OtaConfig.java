// Stand-in (stubs/vendor): a plain stand-in for vendor code that is not served here, the pen's
// firmware-update library. The settings an OtaManager is made with; the pen
// service hands one out (RecordPenService.getOtaManager()).
package lib.shared.app.device.ota.manager;

public class OtaConfig {
    public OtaConfig() {
    }
}
