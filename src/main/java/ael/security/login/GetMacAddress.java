package ael.security.login;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/**
 * Hardware (MAC) address of this computer, sent to the server as the device id and stored
 * (encrypted) in LOGIN_TABLE.TYPE.
 */
public class GetMacAddress {

	/**
	 * @return the address as "AA-BB-CC-DD-EE-FF": that of the interface holding the local host
	 *         address when it has one, otherwise of the first running non-loopback, non-virtual
	 *         interface (by name); "" when none is found
	 */
	public String getMacAddress() {
		try {
			try {
				NetworkInterface ni = NetworkInterface.getByInetAddress(InetAddress.getLocalHost());
				String mac = format(ni);
				if (mac.length() > 0) {
					return mac;
				}
			} catch (Exception e) {
				// no usable local host address; look through the interfaces
			}
			Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
			if (en == null) {
				return "";
			}
			List<NetworkInterface> all = Collections.list(en);
			all.sort((a, b) -> a.getName().compareTo(b.getName()));
			List<NetworkInterface> fallback = new ArrayList<NetworkInterface>();
			for (NetworkInterface ni : all) {
				if (ni.isLoopback() || ni.isVirtual()) {
					continue;
				}
				if (ni.isUp()) {
					String mac = format(ni);
					if (mac.length() > 0) {
						return mac;
					}
				} else {
					fallback.add(ni);
				}
			}
			for (NetworkInterface ni : fallback) {
				String mac = format(ni);
				if (mac.length() > 0) {
					return mac;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	private static String format(NetworkInterface ni) throws Exception {
		if (ni == null) {
			return "";
		}
		byte[] mac = ni.getHardwareAddress();
		if (mac == null || mac.length == 0) {
			return "";
		}
		boolean allZero = true;
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < mac.length; i++) {
			if (mac[i] != 0) {
				allZero = false;
			}
			sb.append(String.format("%02X", mac[i]));
			if (i < mac.length - 1) {
				sb.append('-');
			}
		}
		return allZero ? "" : sb.toString();
	}
}
