/* Stand-in for IBM SSLight's key ring type: the PEM certificates a connection trusts. */
package com.ibm.sslight;

public interface SSLightKeyRing {

    String getKeyRingData();
}
