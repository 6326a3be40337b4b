package permission;

/**
 * A special permission by its code (32: posting notifications) and, when it comes from
 * PermissionRequester.check, its state: 0 granted, 1 not granted.
 */
public class PermissionResult {
    final int code;
    private final int state;

    PermissionResult(int code, int state) {
        this.code = code;
        this.state = state;
    }

    /**
     * Names the permission to request; its state is not checked.
     */
    public static PermissionResult of(int code) {
        return new PermissionResult(code, 1);
    }

    public int getState() {
        return state;
    }
}
