package lorviDex.controls;

/**
 * Has no members, so instances hold no state.
 */
public class Controller {
}
