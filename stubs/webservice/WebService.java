// Stand-in for the app's .NET SOAP web service (HomeData.url, namespace http://tempuri.org/), JDK only.
// Data: CSV and properties files in the data folder; state (downloads, vehicles, device tags) in memory.
// Start: java stubs/webservice/WebService.java PORT [DATA_DIR]   (DATA_DIR defaults to stubs/webservice/data)
package webservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Serves SOAP calls over loopback HTTP: handle takes the first child of the Body as the method and
 * its child elements as parameters (xsi:nil gives null), call dispatches by name, and the result
 * string is escaped into a NameResult element, while any exception becomes a 500 fault. Most
 * results are JSON built by json from CSV row maps. A login tags the device to a stock point,
 * later calls find it through devices, and untag frees it only when PendingOrders is zero. Uploads
 * add to vehicles, from which delivered quantities and stock totals are recomputed; handle is
 * synchronized, so requests change this state one at a time.
 */
public class WebService {

	static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
	static final DateTimeFormatter BOOK_DATE = DateTimeFormatter.ofPattern("d-M-yyyy");
	static final DateTimeFormatter BOOK_OUT = DateTimeFormatter.ofPattern("dd-MM-yyyy");

	final String appVersion;
	final List<Map<String, String>> users, stockPoints, orders, transfers, vehicleTypes, blocked, ddVehicles, stock;
	// dispatched vehicles: the OrderPlace fields plus KIND (O = customer order, T = transfer order)
	final List<Map<String, String>> vehicles;
	final Map<String, String> devices = new HashMap<String, String>();
	final Set<String> downloaded = new HashSet<String>();

	WebService(File dir) throws IOException {
		Properties p = new Properties();
		try (InputStream in = new FileInputStream(new File(dir, "service.properties"))) {
			p.load(in);
		}
		appVersion = p.getProperty("appVersion");
		users = csv(new File(dir, "users.csv"));
		stockPoints = csv(new File(dir, "stockpoints.csv"));
		orders = csv(new File(dir, "orders.csv"));
		transfers = csv(new File(dir, "transfers.csv"));
		vehicleTypes = csv(new File(dir, "vehicletypes.csv"));
		blocked = csv(new File(dir, "blocked.csv"));
		ddVehicles = csv(new File(dir, "ddvehicles.csv"));
		stock = csv(new File(dir, "stock.csv"));
		vehicles = csv(new File(dir, "vehicles.csv"));
	}

	public static HttpServer start(int port, File dataDir) throws IOException {
		final WebService ws = new WebService(dataDir);
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", ws::handle);
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		File dir = new File(args.length > 1 ? args[1] : "stubs/webservice/data");
		HttpServer s = start(Integer.parseInt(args[0]), dir);
		System.out.println("web service stand-in on http://127.0.0.1:" + s.getAddress().getPort() + "/ data " + dir);
	}

	static List<Map<String, String>> csv(File f) throws IOException {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		String[] head = null;
		for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) {
			if (line.trim().isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] cells = line.split(",", -1);
			if (head == null) {
				head = cells;
				continue;
			}
			Map<String, String> row = new LinkedHashMap<String, String>();
			for (int i = 0; i < head.length; i++) {
				row.put(head[i].trim(), i < cells.length ? cells[i].trim() : "");
			}
			rows.add(row);
		}
		return rows;
	}

	// ---- SOAP ----

	synchronized void handle(HttpExchange ex) throws IOException {
		int code = 200;
		String body;
		try {
			Document doc = parse(new InputSource(ex.getRequestBody()));
			Element method = firstElement((Element) doc.getDocumentElement().getElementsByTagNameNS("*", "Body").item(0));
			Map<String, String> p = new HashMap<String, String>();
			for (Node n = method.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n instanceof Element) {
					Element e = (Element) n;
					p.put(e.getLocalName(), "true".equals(e.getAttributeNS(XSI, "nil")) ? null : e.getTextContent());
				}
			}
			String name = method.getLocalName();
			String result = call(name, p);
			body = "<soap:Body><" + name + "Response xmlns=\"http://tempuri.org/\"><" + name + "Result>" + esc(result)
					+ "</" + name + "Result></" + name + "Response></soap:Body>";
		} catch (Exception e) {
			code = 500;
			body = "<soap:Body><soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + esc(String.valueOf(e))
					+ "</faultstring></soap:Fault></soap:Body>";
		}
		byte[] out = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
				+ body + "</soap:Envelope>").getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		ex.sendResponseHeaders(code, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	static Document parse(InputSource in) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		return f.newDocumentBuilder().parse(in);
	}

	static Element firstElement(Element parent) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				return (Element) n;
			}
		}
		throw new IllegalArgumentException("empty " + parent.getLocalName());
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	String call(String name, Map<String, String> p) throws Exception {
		if (p.containsKey("VersionID") && older(p.get("VersionID"))) {
			return json(List.of(Map.of("Data", "New version " + appVersion + " is available, your version is " + p.get("VersionID"))));
		}
		// the system property webservice.refuse names a method that answers "false" (a server refusing it)
		if (name.equals(System.getProperty("webservice.refuse"))) {
			return "false";
		}
		switch (name) {
		case "GetStockyardLoginDetails": return login(p);
		case "GetStockyardDashBoardDetails": return dashboard(p);
		case "GetStockyardNotDeliveredDetails": return notDelivered(p);
		case "UpdateDownLoadStatus": return markDownloaded(p, orders);
		case "GetDDVehiclesDetails": return ddVehicles(p);
		case "GetStockyardNotDeliveredDetails_SubStockyard": return transfersToDownload(p);
		case "UpdateDownLoadStatus_SubStockyard": return markDownloaded(p, transfers);
		case "GetAllVehicleTypes": return json(vehicleTypes);
		case "GetBlockedVehiclesList": return json(select(blocked, "DISTRICT_ID", p.get("DistrictID")));
		case "UploadVehicleDetailsForOrders": return upload(p.get("xmldoc"), "O");
		case "UploadVehicleDetailsForOrders_SubStockyard": return upload(p.get("xmldoc"), "T");
		case "DeliverySyncVerification": return untag(p);
		case "GetTrackOrderDetails": return track(p);
		case "GetStockBookDetailsByDate": return stockBook(p);
		default: throw new IllegalArgumentException("no method " + name);
		}
	}

	// ---- methods ----

	String login(Map<String, String> p) {
		Map<String, String> user = null;
		for (Map<String, String> u : users) {
			if (u.get("USER_ID").equalsIgnoreCase(String.valueOf(p.get("userId"))) && u.get("PASSWORD").equals(p.get("password"))) {
				user = u;
			}
		}
		if (user == null) {
			return error("Invalid UserName or Password");
		}
		String sp = user.get("STOCK_POINT_ID");
		String bound = devices.get(p.get("DeviceID"));
		if (bound != null && !bound.equals(sp)) {
			return error("This device is tagged to stock point " + bound + ", please un-tag it first");
		}
		devices.put(p.get("DeviceID"), sp);
		Map<String, String> row = new LinkedHashMap<String, String>(find(stockPoints, "STOCK_POINT_ID", sp));
		double[] t = totals(sp, null);
		row.put("SAND_RECEIVED", fmt(t[0]));
		row.put("SAND_ISSUED", fmt(t[1]));
		return json(List.of(row));
	}

	String dashboard(Map<String, String> p) {
		String sp = devices.get(p.get("DeviceID"));
		if (sp == null) {
			return notTagged();
		}
		Map<String, String> point = find(stockPoints, "STOCK_POINT_ID", sp);
		List<Map<String, String>> own = select(orders, "STOCKPOINT_ID", sp);
		double sold = 0, revenue = 0;
		for (Map<String, String> o : own) {
			double d = delivered("O", o.get("ORDER_ID"));
			sold += d;
			revenue += d * num(o.get("SAND_UNIT_PRICE"));
		}
		double[] t = totals(sp, null);
		Map<String, String> row = new LinkedHashMap<String, String>();
		row.put("STOCK_POINT_ID", sp);
		row.put("STOCK_POINT_NAME", point.get("STOCK_POINT_NAME"));
		row.put("TOTALNOOFORDERS", String.valueOf(own.size()));
		row.put("SOLD_QUANTITY", fmt(sold));
		row.put("STOCK_POINT_PRICE", point.get("STOCK_POINT_PRICE"));
		row.put("TOTAL_REVENUE", fmt(revenue));
		row.put("AVAILABLE_QUANTITY", fmt(t[0] - t[1]));
		return json(List.of(row));
	}

	String notDelivered(Map<String, String> p) {
		String sp = devices.get(p.get("DeviceID"));
		if (sp == null) {
			return notTagged();
		}
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		for (Map<String, String> o : select(orders, "STOCKPOINT_ID", sp)) {
			String id = o.get("ORDER_ID");
			double d = delivered("O", id);
			if (d < num(o.get("QUANTITY"))) {
				Map<String, String> row = filled(o);
				row.put("DELIVERED_QUANTITY", fmt(d));
				row.put("DELIVERY_STATUS", d > 0 ? "P" : "N");
				row.put("ORDER_STATUS", d > 0 ? "2" : "1");
				assigned(row, "O", id);
				out.add(row);
			}
		}
		return json(out);
	}

	String transfersToDownload(Map<String, String> p) {
		String sp = devices.get(p.get("DeviceID"));
		if (sp == null) {
			return notTagged();
		}
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		for (Map<String, String> t : select(transfers, "FROM_STOCKPOINT_ID", sp)) {
			String id = t.get("ORDER_ID");
			double d = delivered("T", id), q = num(t.get("QUANTITY"));
			if (downloaded.contains(id) || d >= q) {
				continue;
			}
			Map<String, String> row = new LinkedHashMap<String, String>(t);
			point(row, "FROM", t.get("FROM_STOCKPOINT_ID"));
			point(row, "TO", t.get("TO_STOCKPOINT_ID"));
			row.put("DELIVERED_QUANTITY", fmt(d));
			row.put("PENDING_QUANTITY", fmt(q - d));
			row.put("DELIVERED_STATUS", d > 0 ? "P" : "N");
			row.put("ORDER_STATUS", d > 0 ? "2" : "1");
			assigned(row, "T", id);
			out.add(row);
		}
		return json(out);
	}

	// FROM/TO stock point columns of a transfer order, taken from the stock point's row
	void point(Map<String, String> row, String side, String id) {
		Map<String, String> s = find(stockPoints, "STOCK_POINT_ID", id);
		String k = side + "STOCK_POINT_";
		row.put(side + "_DISTRICT_ID", s.get("DISTRICT_ID"));
		row.put(k + "DISTRICT_NAME", s.get("DISTRICT_NAME"));
		row.put(k + "NAME", s.get("STOCK_POINT_NAME"));
		row.put(k + "ADDRESS", s.get("STOCK_POINT_ADDRESS"));
		row.put(k + "CONTACT_PERSON", s.get("STOCK_POINT_CONTACT_PERSON"));
		row.put(k + "MOBILE", s.get("STOCK_POINT_MOBILE"));
		row.put(k + "PINCODE", s.get("STOCK_POINT_PINCODE"));
		if (side.equals("FROM")) {
			row.put("FROM_STOCK_POINT_PRICE", s.get("STOCK_POINT_PRICE"));
			row.put("FROMDISTRICT_CODE", s.get("DISTRICT_CODE"));
			row.put("FROMSAND_TYPE_NAME", s.get("SAND_TYPE_NAME"));
			row.put("FROMSAND_QUALITY_NAME", s.get("SAND_QUALITY_NAME"));
		}
	}

	void assigned(Map<String, String> row, String kind, String id) {
		String last = null;
		for (Map<String, String> v : vehiclesOf(kind, id)) {
			last = v.get("CREATED_DATE");
		}
		row.put("VEHICLE_ASSIGNED_STATUS", last == null ? "N" : "Y");
		if (last != null) {
			row.put("VEHICLE_ASSIGNED_DATE", last);
		}
	}

	String markDownloaded(Map<String, String> p, List<Map<String, String>> list) {
		String sp = devices.get(p.get("DeviceID"));
		int marked = 0;
		for (String id : String.valueOf(p.get("OrderIDs")).split("','")) {
			Map<String, String> o = find(list, "ORDER_ID", id);
			if (sp != null && o != null && (sp.equals(o.get("STOCKPOINT_ID")) || sp.equals(o.get("FROM_STOCKPOINT_ID")))) {
				downloaded.add(id);
				marked++;
			}
		}
		return marked > 0 ? "true" : "false";
	}

	String ddVehicles(Map<String, String> p) {
		List<String> ids = Arrays.asList(String.valueOf(p.get("OrderIDs")).split("','"));
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		for (Map<String, String> v : ddVehicles) {
			if (ids.contains(v.get("ORDER_ID"))) {
				out.add(v);
			}
		}
		return json(out);
	}

	// Checks every OrderPlace first, then records them all: "False" for an unknown order, a blocked
	// vehicle or more than ordered; a TRANSIT_NO already held counts as done.
	String upload(String xmldoc, String kind) {
		List<Map<String, String>> places = new ArrayList<Map<String, String>>();
		try {
			NodeList nl = parse(new InputSource(new StringReader(xmldoc))).getElementsByTagName("OrderPlace");
			for (int i = 0; i < nl.getLength(); i++) {
				Map<String, String> f = new LinkedHashMap<String, String>();
				f.put("KIND", kind);
				for (Node n = nl.item(i).getFirstChild(); n != null; n = n.getNextSibling()) {
					if (n instanceof Element) {
						f.put(n.getNodeName(), n.getTextContent().trim());
					}
				}
				places.add(f);
			}
		} catch (Exception e) {
			return "False";
		}
		List<Map<String, String>> fresh = new ArrayList<Map<String, String>>();
		Map<String, Double> adding = new HashMap<String, Double>();
		for (Map<String, String> f : places) {
			if (find(vehicles, "TRANSIT_NO", f.get("TRANSIT_NO")) != null) {
				continue;
			}
			String id = f.get("ORDER_ID");
			Map<String, String> o = find(kind.equals("O") ? orders : transfers, "ORDER_ID", id);
			if (o == null) {
				return "False";
			}
			String district = kind.equals("O") ? o.get("DISTRICT_ID")
					: find(stockPoints, "STOCK_POINT_ID", o.get("FROM_STOCKPOINT_ID")).get("DISTRICT_ID");
			for (Map<String, String> b : select(blocked, "DISTRICT_ID", district)) {
				if (plate(b.get("VEHICLE_NO")).equals(plate(f.get("VEHICLE_NO")))) {
					return "False";
				}
			}
			double q = num(f.get("TOTAL_QUANTITY")) + adding.getOrDefault(id, 0.0);
			if (q <= 0 || delivered(kind, id) + q > num(o.get("QUANTITY")) + 1e-6) {
				return "False";
			}
			adding.put(id, q);
			fresh.add(f);
		}
		vehicles.addAll(fresh);
		return "True";
	}

	String untag(Map<String, String> p) {
		String device = p.get("DeviceID");
		if (devices.get(device) == null) {
			return notTagged();
		}
		if (num(p.get("PendingOrders")) == 0) {
			devices.remove(device);
		}
		return "True";
	}

	// Three blocks: [customer and order], [stock point], [delivery address].
	String track(Map<String, String> p) {
		Map<String, String> o = null;
		String no = null;
		if (p.get("OrderID") != null) {
			no = p.get("OrderID");
			o = find(orders, "ORDER_ID", no);
		} else {
			boolean byTransit = p.get("TransactionID") != null;
			no = byTransit ? p.get("TransactionID") : p.get("WaybillNo");
			for (Map<String, String> v : vehicles) {
				if ("O".equals(v.get("KIND")) && (byTransit ? no.equals(v.get("TRANSIT_NO")) : plate(no).equals(plate(v.get("VEHICLE_NO"))))) {
					o = find(orders, "ORDER_ID", v.get("ORDER_ID"));
				}
			}
		}
		if (o == null) {
			return json(List.of(List.of(Map.of("Error", "No Data Found for " + no))));
		}
		String id = o.get("ORDER_ID");
		Map<String, String> c = new LinkedHashMap<String, String>();
		c.put("CUSTOMER_ID", id);
		c.put("CUSTOMER_NAME", o.get("CUSTOMER_NAME"));
		c.put("MOBILE", o.get("MOBILE"));
		c.put("DISTRICT_ID", o.get("C_DISTRICT_ID"));
		c.put("DISTRICT_DESCRIPTION", o.get("C_DISTRICT_NAME"));
		c.put("MANDAL_ID", o.get("C_MANDAL_ID"));
		c.put("MANDAL_DESCRIPTION", o.get("C_MANDAL_NAME"));
		c.put("PANCHAYAT_CODE", o.get("C_PANCHAYAT_ID"));
		c.put("PANCHAYAT_NAME", o.get("C_PANCHAYAT_NAME"));
		c.put("VILLAGE_CODE", o.get("C_VILLAGE_ID"));
		c.put("VILLAGE_NAME", o.get("C_VILLAGE_NAME"));
		c.put("C_HOUSE", o.get("C_HOUSE"));
		c.put("C_STREET", o.get("C_STREET"));
		c.put("C_PINCODE", o.get("C_PINCODE"));
		c.put("C_SANDPRICE", o.get("SAND_UNIT_PRICE"));
		c.put("C_QUANTITY", o.get("QUANTITY"));
		c.put("C_PAY_DATE", o.get("CREATED_DATE"));
		c.put("C_TRANS_CHARGE", o.get("TRANS_CHARGE"));
		c.put("C_SANDPURPOSE", o.get("PURPOSE_NAME"));
		String waybills = "";
		for (Map<String, String> v : vehiclesOf("O", id)) {
			waybills += (waybills.isEmpty() ? "" : ",") + v.get("TRANSIT_NO");
		}
		c.put("D_WAYBILLNO", waybills);
		Map<String, String> s = find(stockPoints, "STOCK_POINT_ID", o.get("STOCKPOINT_ID"));
		Map<String, String> sp = new LinkedHashMap<String, String>();
		sp.put("STOCK_POINT_ID", s.get("STOCK_POINT_ID"));
		sp.put("REACH_NAME", s.get("STOCK_POINT_NAME"));
		sp.put("REACH_CONT_PERSON", s.get("STOCK_POINT_CONTACT_PERSON"));
		sp.put("REACH_CONT_MOBILE", s.get("STOCK_POINT_MOBILE"));
		String d = o.get("D_DISTRICT_ID").isEmpty() ? "C_" : "D_";
		Map<String, String> del = new LinkedHashMap<String, String>();
		del.put("D_DISTRICT_ID", o.get(d + "DISTRICT_ID"));
		del.put("D_DISTRICT_DESCRIPTION", o.get(d + "DISTRICT_NAME"));
		del.put("D_MANDAL_ID", o.get(d + "MANDAL_ID"));
		del.put("D_MANDAL_DESCRIPTION", o.get(d + "MANDAL_NAME"));
		del.put("D_PANCHAYAT_CODE", o.get(d + "PANCHAYAT_ID"));
		del.put("D_PANCHAYAT_NAME", o.get(d + "PANCHAYAT_NAME"));
		del.put("D_VILLAGE_CODE", o.get(d + "VILLAGE_ID"));
		del.put("D_VILLAGE_NAME", o.get(d + "VILLAGE_NAME"));
		del.put("D_HOUSE", o.get(d + "HOUSE"));
		del.put("D_STREET", o.get(d + "STREET"));
		del.put("D_PINCODE", o.get(d + "PINCODE"));
		return json(List.of(List.of(c), List.of(sp), List.of(del)));
	}

	String stockBook(Map<String, String> p) {
		String sp = p.get("StockPointID");
		if (find(stockPoints, "STOCK_POINT_ID", sp) == null) {
			return error("Stock point " + sp + " not found");
		}
		LocalDate from, to;
		try {
			from = LocalDate.parse(p.get("FromDate"), BOOK_DATE);
			to = LocalDate.parse(p.get("ToDate"), BOOK_DATE);
		} catch (Exception e) {
			return error("Please Enter Correct Date");
		}
		double[] before = totals(sp, from);
		double open = before[0] - before[1];
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		for (LocalDate day = from; !day.isAfter(to); day = day.plusDays(1)) {
			double[] t = totals(sp, day.plusDays(1)), b = totals(sp, day);
			double in = t[0] - b[0], sold = t[1] - b[1];
			Map<String, String> row = new LinkedHashMap<String, String>();
			row.put("SNO", String.valueOf(out.size() + 1));
			row.put("STOCK_DATE", day.format(BOOK_OUT));
			row.put("OPENING_BALANCE", fmt(open));
			row.put("RECEIPTS", fmt(in));
			row.put("TOTAL_BALANCE", fmt(open + in));
			row.put("SALE_QUANTITY", fmt(sold));
			row.put("CLOSING_BALANCE", fmt(open + in - sold));
			out.add(row);
			open = open + in - sold;
		}
		return json(out);
	}

	// {received, issued} by stock point sp before the day (all days when null): stock received,
	// transfers in; vehicles to customers, transfers out.
	double[] totals(String sp, LocalDate before) {
		double in = 0, outQ = 0;
		for (Map<String, String> s : select(stock, "STOCK_POINT_ID", sp)) {
			if (before == null || LocalDate.parse(s.get("DATE")).isBefore(before)) {
				in += num(s.get("QUANTITY"));
			}
		}
		for (Map<String, String> v : vehicles) {
			if (before != null && !LocalDate.parse(v.get("CREATED_DATE").substring(0, 10)).isBefore(before)) {
				continue;
			}
			double q = num(v.get("TOTAL_QUANTITY"));
			if ("O".equals(v.get("KIND"))) {
				Map<String, String> o = find(orders, "ORDER_ID", v.get("ORDER_ID"));
				outQ += sp.equals(o.get("STOCKPOINT_ID")) ? q : 0;
			} else {
				Map<String, String> t = find(transfers, "ORDER_ID", v.get("ORDER_ID"));
				outQ += sp.equals(t.get("FROM_STOCKPOINT_ID")) ? q : 0;
				in += sp.equals(t.get("TO_STOCKPOINT_ID")) ? q : 0;
			}
		}
		return new double[] { in, outQ };
	}

	// ---- helpers ----

	boolean older(String version) {
		String[] a = String.valueOf(version).split("\\."), b = appVersion.split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int x = i < a.length ? intOf(a[i]) : 0, y = i < b.length ? intOf(b[i]) : 0;
			if (x != y) {
				return x < y;
			}
		}
		return false;
	}

	static int intOf(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	double delivered(String kind, String id) {
		double d = 0;
		for (Map<String, String> v : vehiclesOf(kind, id)) {
			d += num(v.get("TOTAL_QUANTITY"));
		}
		return d;
	}

	List<Map<String, String>> vehiclesOf(String kind, String id) {
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		for (Map<String, String> v : vehicles) {
			if (kind.equals(v.get("KIND")) && id.equals(v.get("ORDER_ID"))) {
				out.add(v);
			}
		}
		return out;
	}

	static Map<String, String> find(List<Map<String, String>> rows, String key, String value) {
		for (Map<String, String> r : rows) {
			if (r.get(key).equals(value)) {
				return r;
			}
		}
		return null;
	}

	static List<Map<String, String>> select(List<Map<String, String>> rows, String key, String value) {
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		for (Map<String, String> r : rows) {
			if (r.get(key).equals(value)) {
				out.add(r);
			}
		}
		return out;
	}

	// the row without its empty cells, so the app leaves those columns NULL
	static Map<String, String> filled(Map<String, String> row) {
		Map<String, String> out = new LinkedHashMap<String, String>();
		for (Map.Entry<String, String> e : row.entrySet()) {
			if (!e.getValue().isEmpty()) {
				out.put(e.getKey(), e.getValue());
			}
		}
		return out;
	}

	static String plate(String no) {
		return String.valueOf(no).replace(" ", "").toUpperCase();
	}

	static double num(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	static String fmt(double d) {
		return new BigDecimal(String.valueOf(d)).stripTrailingZeros().toPlainString();
	}

	static String error(String text) {
		return json(List.of(Map.of("Error", text)));
	}

	static String notTagged() {
		return error("Device is not tagged to any stock point");
	}

	static String json(Object o) {
		StringBuilder sb = new StringBuilder();
		if (o instanceof List) {
			sb.append('[');
			for (Object e : (List<?>) o) {
				sb.append(sb.length() > 1 ? "," : "").append(json(e));
			}
			return sb.append(']').toString();
		}
		if (o instanceof Map) {
			sb.append('{');
			for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
				sb.append(sb.length() > 1 ? "," : "").append(json(e.getKey())).append(':').append(json(e.getValue()));
			}
			return sb.append('}').toString();
		}
		sb.append('"');
		for (char ch : String.valueOf(o).toCharArray()) {
			if (ch == '"' || ch == '\\') {
				sb.append('\\').append(ch);
			} else if (ch < 0x20) {
				sb.append(String.format("\\u%04x", (int) ch));
			} else {
				sb.append(ch);
			}
		}
		return sb.append('"').toString();
	}
}
