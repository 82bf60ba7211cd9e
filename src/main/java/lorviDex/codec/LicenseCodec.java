/*
 * Converts licenses to and from Devson text: serialize fills a DevsonObject through writeTo and
 * renders it with comma separators, and deserialize parses the text and rebuilds the License
 * subclass named by the stored version.
 */
package lorviDex.codec;

import lorviDex.devson.Devson;
import lorviDex.devson.DevsonObject;
import lorviDex.model.License;
import lorviDex.model.VersionThreeLicense;
import lorviDex.model.VersionTwoLicense;
import lorviDex.util.CommaSeparator;

import java.io.IOException;

public final class LicenseCodec {
	public static String serialize(License l){
		DevsonObject b = new DevsonObject();
		l.writeTo(b);
		Devson ds = new Devson();
		ds.formatter = new CommaSeparator();
		return ds.serialize(b);
	}
	
	public static License deserialize(String lic) throws IOException {
		DevsonObject b = new Devson().parse(lic);
		
		// A missing "v" gives -1, and it or any value other than 2 or 3 yields a plain License.
		int v = b.getInt("v", -1);
		License ret = new License();
		if(v == 3){
			ret = new VersionThreeLicense();
		}
		else if(v == 2){
			ret = new VersionTwoLicense();
		}
		ret.readFrom(b);
		
		return ret;
	}
}
