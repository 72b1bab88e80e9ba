// Stand-in for the QR scanner library's scan settings (com.yzq.zxinglibrary, not served), under the
// name MonitorFragment uses. It travels as the "zxingConfig" extra: a..f switch scanner features,
// g..i are colour resources of the scan frame. The typed-code scanner stand-in has nothing they change.
package n.d0.a.b;

import java.io.Serializable;

public class a implements Serializable {
    public boolean a, b, c, d, e, f;
    public int g, h, i;
}
