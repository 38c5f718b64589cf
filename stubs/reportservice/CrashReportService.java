package reportservice;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the crash-report service, a server that cannot be reached here: it keeps each
 * report that it is sent, by session id.
 */
public class CrashReportService {
    public final Map<String, byte[]> received = new LinkedHashMap<>();

    public synchronized boolean send(String sessionId, byte[] report) {
        received.put(sessionId, report);
        return true;
    }
}
