package unnamed

/**
 * Data of a sale or deal reply; the app reads only the reply's msg.
 */
class Model
