/*
 * Supplies SSLight with key ring data held in one shared static string.
 */
import com.ibm.sslight.SSLightKeyRing;

public class keyring implements SSLightKeyRing {

    public static String keyRingData = "";
    
    public keyring() 
    {

    }

    public String getKeyRingData() 
    {
	return keyRingData;
    }

}
