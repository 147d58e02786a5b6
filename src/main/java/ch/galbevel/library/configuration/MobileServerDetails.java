/*
 * Bundles ten text settings for reaching a server in public final fields fixed at construction:
 * URL parts, credentials and two tag and value pairs. writeToParcel writes them one by one, and
 * the package-private constructor reads them back in the same order, so adding, removing or
 * reordering a field means changing both places. The port stays text until getPort converts it.
 */
package ch.galbevel.library.configuration;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Where and how the gateway is reached: URL parts, credentials and the two attributes of the
 * request's root element. Parcelable, so it can travel in a Bundle.
 */
public final class MobileServerDetails implements Parcelable {
	public static final Parcelable.Creator CREATOR = new MobileServerDetailsCreator();

	public final String protocol;
	public final String address;
	public final String port;
	public final String path;
	public final String username;
	public final String password;
	public final String protocolTag;
	public final String protocolValue;
	public final String versionTag;
	public final String versionValue;

	public MobileServerDetails(String protocol, String address, String port, String path, String username, String password,
			String protocolTag, String protocolValue, String versionTag, String versionValue) {
		this.protocol = protocol;
		this.address = address;
		this.port = port;
		this.path = path;
		this.username = username;
		this.password = password;
		this.protocolTag = protocolTag;
		this.protocolValue = protocolValue;
		this.versionTag = versionTag;
		this.versionValue = versionValue;
	}

	MobileServerDetails(Parcel in) {
		this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
				in.readString(), in.readString(), in.readString(), in.readString());
	}

	public final int getPort() {
		// Integer.parseInt throws NumberFormatException when port is null or not a whole decimal
		// number: "8443" gives 8443, while "84a3" throws.
		return Integer.parseInt(port);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(protocol);
		out.writeString(address);
		out.writeString(port);
		out.writeString(path);
		out.writeString(username);
		out.writeString(password);
		out.writeString(protocolTag);
		out.writeString(protocolValue);
		out.writeString(versionTag);
		out.writeString(versionValue);
	}
}
