package app.resources.model;

/**
 * A failed request as a screen shows it: the server's code and message.
 */
public class ErrorState {
    private final int code;
    private final String message;

    public ErrorState(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
