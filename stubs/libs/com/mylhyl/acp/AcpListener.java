// Stand-in for Acp's com.mylhyl.acp.AcpListener: told whether the asked permissions were all granted,
// or which of them were refused.
package com.mylhyl.acp;

import java.util.List;

public interface AcpListener {

    void onGranted();

    void onDenied(List<String> permissions);
}
