package app.layout.constraint;

/**
 * Visitor of the topological sort that the levels of an {@link OuterFaceLayouter} are computed
 * from. The sort takes nodes by in-degree, so it needs no callback from the visitor.
 */
class LevelVisitor {

    LevelVisitor(OuterFaceLayouter layouter) {
    }
}
