package graphml.serializer;

/**
 * Stands in for the GraphML framework's flag holder; the flag is 0 and nothing sets it.
 */
class aZ {

    static int a_3 = 0;
}
