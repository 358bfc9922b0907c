package app.table;

/**
 * What a drag or copy in the view carries; handed over whole by ObjectTransferable.
 */
class TransferContent {
}
