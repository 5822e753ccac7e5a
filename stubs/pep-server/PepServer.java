/*
 * Stand-in for the TCP PEP server, the daemon on the terminal's side that this machine lacks.
 * It keeps real state and answers from it, over the protocol written at the top of MacTEPEPHandler:
 * requests on UDP port 60000, answers to port 50000 and alarms to port 50019 at the address the
 * requests come from.
 *
 * Run: java stubs/pep-server/PepServer.java
 * Typed lines on standard input:
 *   connections N   the number of connections being accelerated (reported as 0 while spoofing is off)
 *   alarm ID        pushes alarm ID to port 50019 and keeps it for the next alarm query
 * Each request handled is printed as "<request> [value] -> <answer>".
 */
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;

public class PepServer {

    static final int REQUEST_PORT = 60000, ANSWER_PORT = 50000, ALARM_PORT = 50019;
    static final int TCP_BASE_ID = 100, SPOOFING_DECISION = 0, NUM_ACTIVE_CONN = 102,
            TIME_SINCE_LAST_STARTUP = 103, MAX_MEM_CONF = 104, NEGOTIATED_QOS = 107,
            TCPPEP_MAJOR_VERSION = 108, TCPPEP_MINOR_VERSION = 109, ALARM_QUERY = 110;
    static final int MAJOR_VERSION = 2, MINOR_VERSION = 5;

    final long startMillis = System.currentTimeMillis();
    final DatagramSocket socket;
    boolean spoofing = false;
    int memory = 0;
    int connections = 0;
    int pendingAlarm = 0;
    InetAddress client = InetAddress.getLoopbackAddress();

    PepServer() throws Exception {
        socket = new DatagramSocket(REQUEST_PORT);
    }

    public static void main(String[] args) throws Exception {
        final PepServer server = new PepServer();
        Thread console = new Thread() {
            public void run() {
                try {
                    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
                    for (String line; (line = in.readLine()) != null;) {
                        server.command(line.trim().split("\\s+"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        console.setDaemon(true);
        console.start();
        System.out.println("TCP PEP server stand-in listening on UDP port " + REQUEST_PORT);
        server.serve();
    }

    synchronized void command(String[] words) throws Exception {
        if (words.length == 2 && words[0].equals("connections")) {
            connections = Integer.parseInt(words[1]);
            System.out.println("connections " + connections);
        } else if (words.length == 2 && words[0].equals("alarm")) {
            pendingAlarm = Integer.parseInt(words[1]);
            send(ALARM_QUERY, pendingAlarm, ALARM_PORT);
            System.out.println("alarm " + pendingAlarm + " pushed");
        } else {
            System.out.println("commands: connections N | alarm ID");
        }
    }

    void serve() throws Exception {
        byte[] buffer = new byte[128];
        while (true) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            socket.receive(packet);
            if (packet.getLength() >= 2 && buffer[0] == TCP_BASE_ID) {
                answer(packet.getAddress(), ByteBuffer.wrap(buffer, 0, packet.getLength()));
            }
        }
    }

    synchronized void answer(InetAddress from, ByteBuffer request) throws Exception {
        client = from;
        int code = request.get(1);
        String value = "";
        int result;
        switch (code) {
        case SPOOFING_DECISION:
            int state = request.getInt(2);
            value = " " + state;
            result = (state == 0 || state == 1) ? 1 : 0;
            if (result == 1) {
                spoofing = state == 1;
            }
            break;
        case MAX_MEM_CONF:
            int mem = request.getInt(2);
            value = " " + mem;
            result = (mem >= 1 && mem <= 999) ? 1 : 0;
            if (result == 1) {
                memory = mem;
            }
            break;
        case NEGOTIATED_QOS:
            short up = request.getShort(4), down = request.getShort(6);
            value = " " + request.get(2) + " " + request.get(3) + " " + up + " " + down;
            result = (up > 0 && down > 0) ? 1 : 0;
            break;
        case NUM_ACTIVE_CONN:
            result = spoofing ? connections : 0;
            break;
        case TIME_SINCE_LAST_STARTUP:
            result = (int) ((System.currentTimeMillis() - startMillis) / 60000);
            break;
        case TCPPEP_MAJOR_VERSION:
            result = MAJOR_VERSION;
            break;
        case TCPPEP_MINOR_VERSION:
            result = MINOR_VERSION;
            break;
        case ALARM_QUERY:
            result = pendingAlarm;
            pendingAlarm = 0;
            break;
        default:
            System.out.println("unknown request " + code);
            return;
        }
        send(code, result, ANSWER_PORT);
        System.out.println(name(code) + value + " -> " + result);
    }

    void send(int code, int value, int port) throws Exception {
        byte[] data = ByteBuffer.allocate(6).put((byte) TCP_BASE_ID).put((byte) code).putInt(value).array();
        socket.send(new DatagramPacket(data, data.length, client, port));
    }

    static String name(int code) {
        switch (code) {
        case SPOOFING_DECISION: return "spoofing";
        case MAX_MEM_CONF: return "memory";
        case NEGOTIATED_QOS: return "qos";
        case NUM_ACTIVE_CONN: return "connections?";
        case TIME_SINCE_LAST_STARTUP: return "minutes?";
        case TCPPEP_MAJOR_VERSION: return "major?";
        case TCPPEP_MINOR_VERSION: return "minor?";
        default: return "alarm?";
        }
    }
}
