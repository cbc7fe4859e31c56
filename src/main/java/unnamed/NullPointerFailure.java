package unnamed;

/**
 *  NullPointerException subclass.
 */
public class NullPointerFailure extends NullPointerException{


    /**
     * default null constructor
     */
    public NullPointerFailure(){}
}
