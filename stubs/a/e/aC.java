package a.e;

/**
 * Stands in for the view framework's visual object that element serializers write (no members).
 */
public class aC {
}
