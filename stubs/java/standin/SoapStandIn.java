package standin;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stands in for the remote Swithax SOAP server (…/app/webroot/mobileAPI/index.php/) the client talks to
 * through com.dorredex.soap.Swithax_WebServices. One HTTP server on 127.0.0.1:
 * <ul>
 * <li>GET with "?wsdl" (or any GET outside /files/) answers 200 with a small WSDL (the client's reachability check);</li>
 * <li>POST takes a SOAP 1.1 rpc request as the client stub sends it: the Body's first element names the operation,
 * its child elements are the parameters, read by position. The registered {@link Operation} gets them and its
 * String reply goes back in the response's return element; an unknown operation gets a SOAP fault;</li>
 * <li>GET /files/&lt;path&gt; serves books, packs, images and media (see {@link ServedFiles}) with Content-Length.</li>
 * </ul>
 * Operations run one at a time (synchronized) on the in-memory {@link Data} loaded from stubs/seed/*.json.
 * Start: {@code java -cp <classes and dependencies> standin.SoapStandIn} from the project folder, port from
 * -Dstandin.port (default 8085), stubs folder from -Dstandin.dir (default "stubs"); the client then runs with
 * -Dswithax.url=http://127.0.0.1:8085/app/webroot/mobileAPI/index.php/
 */
public final class SoapStandIn {

	/** The port's target namespace. */
	public static final String NAMESPACE = "http://dorredex.com/soap/Swithax-WebServices";
	/** The path of the SOAP endpoint, as in the client's address. */
	public static final String ENDPOINT_PATH = "/app/webroot/mobileAPI/index.php/";
	private static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

	private final Data data;
	private final ServedFiles files;
	private final Map<String, Operation> ops = new HashMap<>();
	private final Object lock = new Object();

	private SoapStandIn(Data data) {
		this.data = data;
		this.files = new ServedFiles(data);
		AccountOps.register(ops, data);
		LibraryOps.register(ops, data);
		InstitutionOps.register(ops, data);
		AdminOps.register(ops, data);
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.getInteger("standin.port", 8085));
		System.out.println("Swithax SOAP stand-in: http://127.0.0.1:" + server.getAddress().getPort() + ENDPOINT_PATH);
	}

	/**
	 * Starts the stand-in on 127.0.0.1 at the port (0 picks a free one; read the real one from
	 * getAddress().getPort()). Stop it with stop(0).
	 */
	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		int realPort = server.getAddress().getPort();
		Data data = new Data(Path.of(System.getProperty("standin.dir", "stubs")),
				"http://127.0.0.1:" + realPort + "/files/");
		SoapStandIn standIn = new SoapStandIn(data);
		server.createContext("/", standIn::handle);
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "standin-http");
			t.setDaemon(true);
			return t;
		}));
		server.start();
		return server;
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			String method = ex.getRequestMethod();
			if (path.startsWith("/files/") && ("GET".equals(method) || "HEAD".equals(method))) {
				serveFile(ex, path.substring("/files/".length()), "HEAD".equals(method));
			} else if ("POST".equals(method)) {
				soap(ex);
			} else if ("GET".equals(method) || "HEAD".equals(method)) {
				send(ex, 200, "text/xml; charset=utf-8", wsdl().getBytes(StandardCharsets.UTF_8), "HEAD".equals(method));
			} else {
				send(ex, 405, "text/plain", "Method not allowed".getBytes(StandardCharsets.UTF_8), false);
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8), false);
		} finally {
			ex.close();
		}
	}

	private void serveFile(HttpExchange ex, String path, boolean head) throws IOException {
		byte[] bytes;
		synchronized (lock) {
			bytes = files.get(path);
		}
		if (bytes == null) {
			send(ex, 404, "text/plain", ("Not found: " + path).getBytes(StandardCharsets.UTF_8), head);
		} else {
			send(ex, 200, ServedFiles.contentType(path), bytes, head);
		}
	}

	private void soap(HttpExchange ex) throws IOException {
		String op = "";
		try {
			Element opElement = operationElement(ex.getRequestBody().readAllBytes());
			op = opElement.getLocalName();
			String[] params = params(opElement);
			Operation operation = ops.get(op);
			if (operation == null) {
				System.out.println("[standin] unknown operation " + op);
				fault(ex, "SOAP-ENV:Client", "Unknown operation: " + op);
				return;
			}
			String reply;
			synchronized (lock) {
				reply = operation.call(params);
			}
			if (reply == null) {
				fault(ex, "SOAP-ENV:Server", "No reply from " + op);
				return;
			}
			System.out.println("[standin] " + op + " (" + params.length + " params) -> " + reply.length() + " chars");
			String ns = opElement.getNamespaceURI() == null ? NAMESPACE : opElement.getNamespaceURI();
			String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
					+ "<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"" + SOAP_ENV + "\""
					+ " xmlns:SOAP-ENC=\"http://schemas.xmlsoap.org/soap/encoding/\""
					+ " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsi=\"" + XSI + "\">"
					+ "<SOAP-ENV:Body><ns1:" + op + "Response xmlns:ns1=\"" + escape(ns) + "\""
					+ " SOAP-ENV:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\">"
					+ "<return xsi:type=\"xsd:string\">" + escape(reply) + "</return>"
					+ "</ns1:" + op + "Response></SOAP-ENV:Body></SOAP-ENV:Envelope>";
			send(ex, 200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8), false);
		} catch (Exception e) {
			System.out.println("[standin] " + op + " failed: " + e);
			e.printStackTrace();
			fault(ex, "SOAP-ENV:Server", String.valueOf(e));
		}
	}

	/** The first element inside the envelope's Body: the rpc operation element. */
	private static Element operationElement(byte[] body) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		factory.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
		DocumentBuilder builder = factory.newDocumentBuilder();
		Document doc = builder.parse(new ByteArrayInputStream(body));
		NodeList bodies = doc.getElementsByTagNameNS(SOAP_ENV, "Body");
		if (bodies.getLength() == 0) {
			throw new IllegalArgumentException("No SOAP Body");
		}
		List<Element> children = children((Element) bodies.item(0));
		if (children.isEmpty()) {
			throw new IllegalArgumentException("Empty SOAP Body");
		}
		return children.get(0);
	}

	/** The operation's parameters by position; nil is "", a multiRef (href="#id") is followed. */
	private static String[] params(Element opElement) {
		Map<String, Element> refs = new HashMap<>();
		for (Element sibling : children((Element) opElement.getParentNode())) {
			if (sibling.hasAttribute("id")) {
				refs.put(sibling.getAttribute("id"), sibling);
			}
		}
		List<String> values = new ArrayList<>();
		for (Element part : children(opElement)) {
			Element value = part;
			if (part.getAttribute("href").startsWith("#") && refs.containsKey(part.getAttribute("href").substring(1))) {
				value = refs.get(part.getAttribute("href").substring(1));
			}
			values.add("true".equals(value.getAttributeNS(XSI, "nil")) ? "" : value.getTextContent());
		}
		return values.toArray(new String[0]);
	}

	private static List<Element> children(Element parent) {
		List<Element> list = new ArrayList<>();
		NodeList nodes = parent.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			if (nodes.item(i) instanceof Element) {
				list.add((Element) nodes.item(i));
			}
		}
		return list;
	}

	private static void fault(HttpExchange ex, String code, String text) throws IOException {
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"" + SOAP_ENV + "\"><SOAP-ENV:Body><SOAP-ENV:Fault>"
				+ "<faultcode>" + code + "</faultcode><faultstring>" + escape(text) + "</faultstring>"
				+ "</SOAP-ENV:Fault></SOAP-ENV:Body></SOAP-ENV:Envelope>";
		send(ex, 500, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8), false);
	}

	/** XML text: markup characters escaped, characters XML 1.0 cannot carry dropped. */
	static String escape(String text) {
		StringBuilder sb = new StringBuilder(text.length() + 16);
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\r':
				sb.append("&#13;");
				break;
			default:
				if (c >= 0x20 || c == '\t' || c == '\n') {
					sb.append(c);
				}
			}
		}
		return sb.toString();
	}

	private static void send(HttpExchange ex, int status, String type, byte[] bytes, boolean head) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		if (head) {
			ex.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
			ex.sendResponseHeaders(status, -1);
			return;
		}
		ex.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** A small WSDL naming the service, its port address and the operations this stand-in answers. */
	private String wsdl() {
		StringBuilder opsXml = new StringBuilder();
		for (String name : new TreeMap<>(ops).keySet()) {
			opsXml.append("    <wsdl:operation name=\"").append(name).append("\"/>\n");
		}
		String address = data.fileBase.substring(0, data.fileBase.length() - "/files/".length()) + ENDPOINT_PATH;
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<wsdl:definitions xmlns:wsdl=\"http://schemas.xmlsoap.org/wsdl/\""
				+ " xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\" xmlns:tns=\"" + NAMESPACE + "\""
				+ " targetNamespace=\"" + NAMESPACE + "\" name=\"Swithax-WebServices\">\n"
				+ "  <wsdl:documentation>Stand-in for the Swithax web services: SOAP 1.1, rpc/encoded, every part"
				+ " xsd:string (bookDetailView's package_free xsd:integer), every reply one xsd:string.</wsdl:documentation>\n"
				+ "  <wsdl:portType name=\"Swithax-WebServicesPortType\">\n" + opsXml + "  </wsdl:portType>\n"
				+ "  <wsdl:binding name=\"Swithax-WebServicesBinding\" type=\"tns:Swithax-WebServicesPortType\">\n"
				+ "    <soap:binding style=\"rpc\" transport=\"http://schemas.xmlsoap.org/soap/http\"/>\n"
				+ "  </wsdl:binding>\n"
				+ "  <wsdl:service name=\"Swithax-WebServices\">\n"
				+ "    <wsdl:port name=\"Swithax-WebServicesPort\" binding=\"tns:Swithax-WebServicesBinding\">\n"
				+ "      <soap:address location=\"" + address + "\"/>\n"
				+ "    </wsdl:port>\n  </wsdl:service>\n</wsdl:definitions>\n";
	}
}
