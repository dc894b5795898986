package util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Parses a flat JSON object whose values are strings, such as the country files
 * ({"USA": "21", ...}), into a map that keeps the file's key order. Malformed input throws
 * IllegalArgumentException.
 */
public class CountryJsonParser {
    private final String json;
    private int pos;

    private CountryJsonParser(String json) {
        this.json = json;
    }

    public static Map<String, String> parse(String json) {
        return new CountryJsonParser(json).object();
    }

    private Map<String, String> object() {
        Map<String, String> map = new LinkedHashMap<>();
        expect('{');
        if (peek() == '}') {
            pos++;
            return map;
        }
        while (true) {
            String key = string();
            expect(':');
            map.put(key, string());
            char c = next();
            if (c == '}') {
                return map;
            }
            if (c != ',') {
                throw error();
            }
        }
    }

    private String string() {
        expect('"');
        StringBuilder sb = new StringBuilder();
        while (true) {
            if (pos >= json.length()) {
                throw error();
            }
            char c = json.charAt(pos++);
            if (c == '"') {
                return sb.toString();
            }
            if (c == '\\') {
                if (pos >= json.length()) {
                    throw error();
                }
                c = json.charAt(pos++);
                switch (c) {
                    case 'b': c = '\b'; break;
                    case 'f': c = '\f'; break;
                    case 'n': c = '\n'; break;
                    case 'r': c = '\r'; break;
                    case 't': c = '\t'; break;
                    case 'u':
                        if (pos + 4 > json.length()) {
                            throw error();
                        }
                        try {
                            c = (char) Integer.parseInt(json.substring(pos, pos + 4), 16);
                        } catch (NumberFormatException e) {
                            throw error();
                        }
                        pos += 4;
                        break;
                    case '"':
                    case '\\':
                    case '/':
                        break;
                    default:
                        throw error();
                }
            }
            sb.append(c);
        }
    }

    /** The next character that is not white space, without consuming it. */
    private char peek() {
        while (pos < json.length() && Character.isWhitespace(json.charAt(pos))) {
            pos++;
        }
        if (pos >= json.length()) {
            throw error();
        }
        return json.charAt(pos);
    }

    private char next() {
        char c = peek();
        pos++;
        return c;
    }

    private void expect(char c) {
        if (next() != c) {
            throw error();
        }
    }

    private IllegalArgumentException error() {
        return new IllegalArgumentException("Bad JSON at " + pos);
    }
}
