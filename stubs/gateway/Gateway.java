/*
 * Stand-in for the app's backend, "the gateway" (the card issuer's mobile wallet server and its
 * document and image hosts), which cannot be had here. Run from the project root:
 *
 *     java stubs/gateway/Gateway.java
 *
 * It serves https://gateway.example and https://documents.example on port 443 (certificate
 * stubs/gateway/tls/server.p12) and http://apps.cardservice.example on port 80:
 *   POST /                                     the eleven commands of the wallet protocol
 *   GET  /file.php?file=mobilepayment.example.cer   the certificate of the PIN encryption key
 *   GET  /terms/terms.pdf                      the terms (stubs/gateway/terms.pdf)
 *   GET  /images/_cards/card<code>.png         a plain picture for each image code of the data
 * The bank's cards, accounts and bonus cards come from its data file, stubs/gateway/bank.txt or the
 * file given as the argument; customers, PINs and codes live in memory from registration on. The
 * file is the bank's ledger too: the accounts' credit and transactions are read from it again at
 * each command, and while it cannot be read the transactions service is not available. A PIN is
 * "posted" by printing "PIN for <mobile number>: <PIN>"; each command is logged as
 * "Request <command> <who>: <answer>".
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.helpers.DefaultHandler;

public class Gateway {
    static final String DIR = "stubs/gateway/";
    static final char[] KEY_PASSWORD = "gateway1".toCharArray();
    static final String[] PROFILE = {"gender", "firstName", "lastName", "street", "city", "zip",
            "country", "language", "email", "birthdate"};
    static final int CODES_PER_ACCOUNT = 5;
    static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("MM-yyyy");
    static final SecureRandom RANDOM = new SecureRandom();

    /** An account of the bank; owner is the customer it is registered to. */
    static final class Account {
        String reference, name, image, credit, currency, limit, payable;
        final List<String[]> transactions = new ArrayList<>();
        Map<String, String> holder;
        Customer owner;

        Account(String reference, String[] f) {
            this.reference = reference;
            name = f[0]; image = f[1]; credit = f[2]; currency = f[3]; limit = f[4]; payable = f[5];
        }
    }

    /** A card: number, cvc, pin (empty when the holder has none), account, status. */
    record Card(String number, String cvc, String pin, String account, String status) {}

    static final class BonusCard {
        final String number, pin, id, image;
        Customer owner;

        BonusCard(String[] f) { number = f[1]; pin = f[2]; id = f[3]; image = f[4]; }
    }

    static final class Customer {
        final String reference, mobileNumber;
        final Map<String, String> profile;
        final List<Account> accounts = new ArrayList<>();
        String pin, deviceReference;
        BonusCard bonusCard;
        /** pinPosted: the PIN is one the bank posted (needsPINChange); postedPinUnused: and it has
         *  not been used to log in yet (checkMobileNumber answers PIN SENT). */
        boolean pinPosted, postedPinUnused;

        Customer(String reference, String mobileNumber, Map<String, String> profile) {
            this.reference = reference; this.mobileNumber = mobileNumber; this.profile = profile;
        }
    }

    /** An authorization code issued to a customer for an account; shortCode once asked for. */
    static final class Code {
        final String serial, secret, expirationDate, cvc;
        final Account account;
        final Customer customer;
        String shortCode;

        Code(String serial, Account account, Customer customer) {
            this.serial = serial; this.account = account; this.customer = customer;
            secret = String.format("%032x", new java.math.BigInteger(1, bytes(16)));
            expirationDate = YearMonth.now().plusMonths(1).format(MONTH);
            cvc = digits(3);
        }
    }

    record Answer(String code, String body) {}

    // the bank's data
    static final List<String[]> applications = new ArrayList<>();
    static final Map<String, Account> accounts = new LinkedHashMap<>();
    static final Map<String, Card> cards = new HashMap<>();
    static final Map<String, BonusCard> bonusCards = new HashMap<>();
    static final Set<String> places = new HashSet<>(), refused = new HashSet<>();
    static String[] newAccount;
    // the state
    static final Map<String, Customer> byMobile = new HashMap<>(), byReference = new HashMap<>();
    static final List<Code> codes = new ArrayList<>();
    static final Set<String> shortCodes = new HashSet<>();
    static int nextCustomer = 7000001, nextSerial = 100001;
    static PrivateKey pinKey;
    static final Map<String, byte[]> images = new HashMap<>();
    static Path data = Path.of(DIR, "bank.txt");
    /** Whether the ledger could be read for the command being answered. */
    static boolean ledgerRead;

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        if (args.length > 0) {
            data = Path.of(args[0]);
        }
        load(data);
        pinKey = (PrivateKey) keyStore("pin.p12").getKey("pin", KEY_PASSWORD);

        SSLContext ssl = SSLContext.getInstance("TLS");
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore("server.p12"), KEY_PASSWORD);
        ssl.init(keys.getKeyManagers(), null, null);
        InetAddress local = InetAddress.getLoopbackAddress();
        HttpsServer https = HttpsServer.create(new InetSocketAddress(local, 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", Gateway::secure);
        HttpServer http = HttpServer.create(new InetSocketAddress(local, 80), 0);
        http.createContext("/", Gateway::plain);
        https.start();
        http.start();
        System.out.println("Gateway listening on 443 (gateway.example, documents.example) and 80 (apps.cardservice.example)");
    }

    static KeyStore keyStore(String name) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(DIR + "tls/" + name)) {
            store.load(in, KEY_PASSWORD);
        }
        return store;
    }

    static void load(Path file) throws IOException {
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\\|", -1);
            String[] rest = Arrays.copyOfRange(f, 2, f.length);
            switch (f[0]) {
                case "application" -> applications.add(Arrays.copyOfRange(f, 1, 4));
                case "account" -> accounts.put(f[1], new Account(f[1], rest));
                case "holder" -> accounts.get(f[1]).holder = profile(rest);
                case "transaction" -> accounts.get(f[1]).transactions.add(rest);
                case "card" -> cards.put(f[1], new Card(f[1], f[2], f[3], f[4], f[5]));
                case "bonus" -> bonusCards.put(f[1], new BonusCard(f));
                case "newaccount" -> newAccount = Arrays.copyOfRange(f, 1, f.length);
                case "place" -> places.add(place(f[1], f[2]));
                case "refused" -> refused.add(person(f[1], f[2]));
                default -> throw new IOException("unknown record: " + line);
            }
        }
    }

    static Map<String, String> profile(String[] values) {
        Map<String, String> profile = new LinkedHashMap<>();
        for (int i = 0; i < PROFILE.length; i++) {
            profile.put(PROFILE[i], values[i]);
        }
        return profile;
    }

    static String place(String zip, String city) { return (zip.trim() + "|" + city.trim()).toLowerCase(); }

    static String person(String first, String last) { return (first.trim() + "|" + last.trim()).toLowerCase(); }

    // ---- HTTP

    static void secure(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        if (exchange.getRequestMethod().equals("POST") && path.equals("/")) {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String reply = command(exchange.getRequestHeaders().getFirst("Authorization"), body);
            send(exchange, 200, "text/xml; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/file.php") && "file=mobilepayment.example.cer".equals(query)) {
            send(exchange, 200, "application/pkix-cert", Files.readAllBytes(Path.of(DIR, "tls/mobilepayment.example.cer")));
        } else if (path.equals("/terms/terms.pdf")) {
            send(exchange, 200, "application/pdf", Files.readAllBytes(Path.of(DIR, "terms.pdf")));
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    static void plain(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String prefix = "/images/_cards/card";
        byte[] image = null;
        if (path.startsWith(prefix) && path.endsWith(".png")) {
            image = image(path.substring(prefix.length(), path.length() - 4));
        }
        if (image == null) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "image/png", image);
        }
    }

    static void send(HttpExchange exchange, int status, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    /** A plain card-sized picture in a colour of its own, for each image code the data names. */
    static synchronized byte[] image(String code) throws IOException {
        Set<String> known = new HashSet<>();
        accounts.values().forEach(account -> known.add(account.image));
        bonusCards.values().forEach(card -> known.add(card.image));
        known.add(newAccount[1]);
        if (!known.contains(code)) {
            return null;
        }
        if (!images.containsKey(code)) {
            BufferedImage picture = new BufferedImage(535, 346, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = picture.createGraphics();
            g.setColor(Color.getHSBColor((code.hashCode() % 360) / 360f, 0.5f, 0.8f));
            g.fillRoundRect(0, 0, 535, 346, 40, 40);
            g.setColor(Color.WHITE);
            g.fillRect(40, 120, 90, 70);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(picture, "png", out);
            images.put(code, out.toByteArray());
        }
        return images.get(code);
    }

    // ---- the wire format

    static synchronized String command(String authorization, String body) {
        String name = "?", who = "";
        Answer answer;
        try {
            if (!body.startsWith("xml=")) {
                throw new IllegalArgumentException("no xml field");
            }
            // Only "+" is escaped in the body (as %2B); everything else is sent as it is.
            String xml = body.substring(4).replace("%2B", "+");
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            DocumentBuilder builder = factory.newDocumentBuilder();
            builder.setErrorHandler(new DefaultHandler());
            Element root = builder.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
            name = root.getTagName();
            ledgerRead = readLedger();
            Map<String, String> fields = new HashMap<>();
            for (Node node = root.getFirstChild(); node != null; node = node.getNextSibling()) {
                if (node instanceof Element) {
                    fields.put(node.getNodeName(), node.getTextContent());
                }
            }
            who = fields.getOrDefault("mobileNumber", fields.getOrDefault("customerReference", ""));
            answer = knownApplication(authorization, fields.get("application"))
                    ? dispatch(name, fields) : no("UNKNOWN APPLICATION");
        } catch (Exception e) {
            answer = no("INVALID MESSAGE");
        }
        System.out.println("Request " + name + " " + who + ": " + answer.code());
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><ROOT>" + el("responseCode", answer.code())
                + answer.body() + "</ROOT>";
    }

    /** Takes the accounts' credit and transactions from the data file again; false if unreadable. */
    static boolean readLedger() {
        List<String> lines;
        try {
            lines = Files.readAllLines(data, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return false;
        }
        accounts.values().forEach(account -> account.transactions.clear());
        for (String line : lines) {
            String[] f = line.split("\\|", -1);
            Account account = f.length > 4 ? accounts.get(f[1]) : null;
            if (account != null && f[0].equals("account")) {
                account.credit = f[4];
            } else if (account != null && f[0].equals("transaction")) {
                account.transactions.add(Arrays.copyOfRange(f, 2, f.length));
            }
        }
        return true;
    }

    static boolean knownApplication(String authorization, String application) {
        for (String[] app : applications) {
            String credentials = Base64.getEncoder().encodeToString((app[1] + ":" + app[2]).getBytes(StandardCharsets.UTF_8));
            if (app[0].equals(application) && ("Basic " + credentials).equals(authorization)) {
                return true;
            }
        }
        return false;
    }

    static Answer dispatch(String name, Map<String, String> f) throws Exception {
        return switch (name) {
            case "checkMobileNumberRequest" -> checkMobileNumber(f.get("mobileNumber"));
            case "customerRegistrationByCardNumberRequest" -> registerByCard(f.get("mobileNumber"),
                    decrypt(f, "deviceReference"), f.get("cardNumber"), f.get("cvc"));
            case "customerRegistrationByAddressRequest" -> registerByAddress(f, decrypt(f, "deviceReference"));
            case "customerLoginRequest" -> login(f.get("mobileNumber"), decrypt(f, "actualPIN"),
                    decrypt(f, "deviceReference"));
            case "identityInformationRequest" -> identity(customer(f));
            case "authorizationCodesRequest" -> authorizationCodes(customer(f), decrypt(f, "actualPIN"));
            case "changePINRequest" -> changePin(customer(f), decrypt(f, "actualPIN"), decrypt(f, "newPIN"));
            case "shortCodeRequest" -> shortCode(customer(f), f.get("accountReference"),
                    decrypt(f, "authorizationCode"), decrypt(f, "actualPIN"));
            case "getAccountDetailsRequest" -> accountDetails(customer(f), f.get("accountReference"));
            case "forgotPINRequest" -> forgotPin(f.get("mobileNumber"), f.get("birthdate"));
            case "activateSupercardRequest" -> activateSupercard(customer(f), f.get("number"), f.get("pin"));
            default -> no("INVALID MESSAGE");
        };
    }

    /**
     * An encrypted field: base64 of RSA/ECB/PKCS1Padding over "0000" + LL + value + padding +
     * "0000", LL the value's length in two digits. A missing field is empty.
     */
    static String decrypt(Map<String, String> fields, String name) throws Exception {
        String text = fields.get(name);
        if (text == null) {
            return "";
        }
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, pinKey);
        String block = new String(rsa.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
        int length = Integer.parseInt(block.substring(4, 6));
        if (!block.startsWith("0000") || !block.endsWith("0000") || block.length() < 6 + length + 4) {
            throw new IllegalArgumentException("not a PIN block");
        }
        return block.substring(6, 6 + length);
    }

    static Customer customer(Map<String, String> fields) {
        return byReference.get(fields.get("customerReference"));
    }

    static Answer ok(String body) { return new Answer("OK", body); }

    static Answer no(String code) { return new Answer(code, ""); }

    static String el(String name, String value) {
        if (value == null) {
            return "";
        }
        String text = value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return "<" + name + ">" + text + "</" + name + ">";
    }

    // ---- the commands

    static Answer checkMobileNumber(String mobileNumber) {
        Customer customer = byMobile.get(mobileNumber);
        if (customer == null) {
            return ok("");
        }
        return no(customer.postedPinUnused ? "PIN SENT" : "MOBILE NUMBER ALREADY IN USE");
    }

    static Answer registerByCard(String mobileNumber, String deviceReference, String number, String cvc) {
        if (byMobile.containsKey(mobileNumber)) {
            return no("MOBILE NUMBER ALREADY IN USE");
        }
        Card card = cards.get(number);
        if (card == null || !card.cvc().equals(cvc)) {
            return no("UNKNOWN CARD");
        }
        if (card.status().equals("blocked")) {
            return no("BLOCKED MOBILE PAYMENT");
        }
        Account account = accounts.get(card.account());
        if (account.owner != null) {
            return no("ACCOUNT ALREADY EXISTS");
        }
        Customer customer = newCustomer(mobileNumber, deviceReference, new LinkedHashMap<>(account.holder));
        customer.accounts.add(account);
        account.owner = customer;
        if (!card.pin().isEmpty()) {
            customer.pin = card.pin();
            return ok("");
        }
        postPin(customer);
        return no("PIN SENT");
    }

    static Answer registerByAddress(Map<String, String> f, String deviceReference) {
        String mobileNumber = f.get("mobileNumber");
        if (byMobile.containsKey(mobileNumber)) {
            return no("MOBILE NUMBER ALREADY IN USE");
        }
        Map<String, String> profile = new LinkedHashMap<>();
        for (String key : PROFILE) {
            profile.put(key, f.getOrDefault(key, ""));
        }
        for (Customer other : byReference.values()) {
            if (person(other.profile.get("firstName"), other.profile.get("lastName"))
                    .equals(person(profile.get("firstName"), profile.get("lastName")))
                    && other.profile.get("birthdate").equals(profile.get("birthdate"))) {
                return no("ACCOUNT ALREADY EXISTS");
            }
        }
        // No letter can reach an unknown address: nobody is registered and no PIN is posted.
        if (!places.contains(place(profile.get("zip"), profile.get("city")))) {
            return ok(el("creditRefusalReason", "Unknown address"));
        }
        Customer customer = newCustomer(mobileNumber, deviceReference, profile);
        String reason = refused.contains(person(profile.get("firstName"), profile.get("lastName"))) ? "Other" : "None";
        if (reason.equals("None")) {
            int reference = accounts.keySet().stream().mapToInt(Integer::parseInt).max().orElse(1000) + 1;
            Account account = new Account(String.valueOf(reference), newAccount);
            account.owner = customer;
            accounts.put(account.reference, account);
            customer.accounts.add(account);
        }
        postPin(customer);
        return ok(el("creditRefusalReason", reason));
    }

    static Answer login(String mobileNumber, String pin, String deviceReference) {
        Customer customer = byMobile.get(mobileNumber);
        if (customer == null || customer.pin == null || !customer.pin.equals(pin)) {
            return no("INVALID LOGIN");
        }
        customer.postedPinUnused = false;
        customer.deviceReference = deviceReference;
        return ok(el("customerReference", customer.reference));
    }

    static Answer identity(Customer customer) {
        if (customer == null) {
            return no("UNKNOWN CUSTOMER");
        }
        Map<String, String> p = customer.profile;
        StringBuilder body = new StringBuilder();
        for (String key : PROFILE) {
            if (key.equals("email")) {
                body.append(el("mobileNumber", customer.mobileNumber));
            }
            body.append(el(key, p.get(key)));
        }
        body.append(el("deviceReference", customer.deviceReference));
        body.append(el("needsPINChange", customer.pinPosted ? "Yes" : "No"));
        body.append(el("addressValidated", places.contains(place(p.get("zip"), p.get("city"))) ? "Yes" : "No"));
        body.append("<accountList>");
        for (Account account : customer.accounts) {
            body.append("<accountListItem>").append(el("accountReference", account.reference))
                    .append(el("cardName", account.name)).append(el("imageCode", account.image))
                    .append(el("availableCredit", account.credit)).append(el("currency", account.currency))
                    .append(el("limitText", account.limit)).append(el("payable", account.payable))
                    .append(transactions(account)).append("</accountListItem>");
        }
        body.append("</accountList>");
        BonusCard bonus = customer.bonusCard;
        if (bonus != null) {
            body.append("<bonusCard>").append(el("id", bonus.id)).append(el("number", bonus.number))
                    .append(el("imageCode", bonus.image)).append("</bonusCard>");
        }
        return ok(body.toString());
    }

    static String transactions(Account account) {
        if (!ledgerRead) {
            return "<lastTransactionsList>" + el("responseCode", "SERVICE NOT AVAILABLE") + "</lastTransactionsList>";
        }
        StringBuilder list = new StringBuilder("<lastTransactionsList>").append(el("responseCode", "OK"));
        for (String[] t : account.transactions) {
            list.append("<lastTransactionsListItem>").append(el("partnerName", t[0]))
                    .append(el("partnerAddress", t[1])).append(el("dateTime", t[2])).append(el("amount", t[3]))
                    .append(el("type", t[4])).append(el("returnCode", t[5])).append("</lastTransactionsListItem>");
        }
        return list.append("</lastTransactionsList>").toString();
    }

    static Answer authorizationCodes(Customer customer, String pin) {
        if (customer == null) {
            return no("UNKNOWN CUSTOMER");
        }
        if (!pin.equals(customer.pin)) {
            return no("INVALID PIN");
        }
        StringBuilder body = new StringBuilder("<authorizationCodesList>");
        for (Account account : customer.accounts) {
            if (!account.payable.equals("Yes")) {
                continue;
            }
            for (int i = 0; i < CODES_PER_ACCOUNT; i++) {
                Code code = new Code(String.valueOf(nextSerial++), account, customer);
                codes.add(code);
                body.append("<authorizationCode>").append(el("serial", code.serial))
                        .append(el("accountReference", account.reference)).append(el("number", code.secret))
                        .append(el("expirationDate", code.expirationDate)).append(el("cvc", code.cvc))
                        .append("</authorizationCode>");
            }
        }
        return ok(body.append("</authorizationCodesList>").toString());
    }

    static Answer changePin(Customer customer, String pin, String newPin) {
        if (customer == null) {
            return no("UNKNOWN CUSTOMER");
        }
        if (!pin.equals(customer.pin)) {
            return no("INVALID PIN");
        }
        if (!newPin.matches("[0-9]{6}")) {
            return no("INVALID NEW PIN");
        }
        customer.pin = newPin;
        customer.pinPosted = false;
        customer.postedPinUnused = false;
        return ok("");
    }

    /**
     * The authorization code shown by the app: the code's serial, the token the app derives from
     * the code's secret, and a Luhn check digit, 19 digits in all. The gateway checks the serial
     * (issued to this customer for this account, not expired), the length, the token and the check
     * digit.
     */
    static Answer shortCode(Customer customer, String accountReference, String authorizationCode, String pin)
            throws Exception {
        if (customer == null) {
            return no("UNKNOWN CUSTOMER");
        }
        if (!pin.equals(customer.pin)) {
            return no("INVALID PIN");
        }
        Code code = null;
        for (Code issued : codes) {
            if (issued.customer == customer && authorizationCode.startsWith(issued.serial)) {
                code = issued;
            }
        }
        if (code == null || !authorizationCode.matches("[0-9]{19}") || !luhn(authorizationCode)
                || !authorizationCode.substring(code.serial.length(), 18).equals(token(code, pin))
                || !code.account.reference.equals(accountReference)
                || YearMonth.parse(code.expirationDate, MONTH).atEndOfMonth().isBefore(LocalDate.now())) {
            return no("INVALID AUTHORIZATION CODE");
        }
        if (code.shortCode == null) {
            do {
                code.shortCode = digits(6);
            } while (!shortCodes.add(code.shortCode));
        }
        return ok(el("shortCode", code.shortCode));
    }

    static Answer accountDetails(Customer customer, String accountReference) {
        if (customer == null) {
            return no("UNKNOWN CUSTOMER");
        }
        for (Account account : customer.accounts) {
            if (account.reference.equals(accountReference)) {
                return ok(el("availableCredit", account.credit) + el("currency", account.currency)
                        + transactions(account));
            }
        }
        return no("UNKNOWN ACCOUNT");
    }

    /** The birth date is compared as the app stores and sends it. */
    static Answer forgotPin(String mobileNumber, String birthdate) {
        Customer customer = byMobile.get(mobileNumber);
        if (customer == null || !customer.profile.get("birthdate").equals(birthdate)) {
            return no("UNKNOWN CUSTOMER");
        }
        postPin(customer);
        return ok("");
    }

    static Answer activateSupercard(Customer customer, String number, String pin) {
        if (customer == null) {
            return no("UNKNOWN CUSTOMER");
        }
        BonusCard card = bonusCards.get(number);
        if (card == null || !card.pin.equals(pin) || (card.owner != null && card.owner != customer)) {
            return no("INVALID CREDENTIALS");
        }
        if (customer.bonusCard != null) {
            customer.bonusCard.owner = null;
        }
        card.owner = customer;
        customer.bonusCard = card;
        return ok("");
    }

    // ---- helpers

    static Customer newCustomer(String mobileNumber, String deviceReference, Map<String, String> profile) {
        Customer customer = new Customer(String.valueOf(nextCustomer++), mobileNumber, profile);
        customer.deviceReference = deviceReference;
        byMobile.put(mobileNumber, customer);
        byReference.put(customer.reference, customer);
        return customer;
    }

    /** "Posts" a new PIN: prints it, as the letter would bring it, and keeps it. */
    static void postPin(Customer customer) {
        customer.pin = digits(6);
        customer.pinPosted = true;
        customer.postedPinUnused = true;
        System.out.println("PIN for " + customer.mobileNumber + ": " + customer.pin);
    }

    /**
     * The token digits the app puts after the serial: the secret's bytes encrypted with
     * PBEWithMD5AndDES (key the PIN, salt the first 8 bytes of "0987654321", 20 iterations), read
     * as a signed number, its first three characters dropped, the digits reversed and cut.
     */
    static String token(Code code, String pin) throws Exception {
        byte[] secret = new BigInteger(code.secret, 16).toByteArray();
        if (secret.length > 1 && secret[0] == 0) {
            secret = Arrays.copyOfRange(secret, 1, secret.length);
        }
        Cipher cipher = Cipher.getInstance("PBEWithMD5AndDES");
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("PBEWithMD5AndDES").generateSecret(
                new PBEKeySpec(pin.toCharArray())), new PBEParameterSpec(Arrays.copyOf("0987654321".getBytes(), 8), 20));
        String digits = new BigInteger(new BigInteger(cipher.doFinal(secret)).toString().substring(3)).toString();
        return new StringBuilder(digits).reverse().substring(0, 19 - code.serial.length() - 1);
    }

    static boolean luhn(String number) {
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    static String digits(int count) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < count; i++) {
            digits.append(RANDOM.nextInt(10));
        }
        return digits.toString();
    }

    static byte[] bytes(int count) {
        byte[] bytes = new byte[count];
        RANDOM.nextBytes(bytes);
        return bytes;
    }
}
