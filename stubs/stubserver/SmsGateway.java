// Stand-in SMS gateway of the stub server: keeps the last code sent to each phone and prints it.
package stubserver;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SmsGateway {
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    private SmsGateway() {
    }

    /** Makes a random 6-digit code for the phone, "sends" it (prints it) and returns it. */
    static String send(String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        CODES.put(phone, code);
        System.out.println("SMS phone=" + phone + " code=" + code);
        return code;
    }

    /** The last code sent to the phone, or null when none was sent. */
    public static String lastCode(String phone) {
        return CODES.get(phone);
    }

    static boolean check(String phone, String code) {
        String sent = CODES.get(phone);
        return sent != null && sent.equals(code);
    }
}
