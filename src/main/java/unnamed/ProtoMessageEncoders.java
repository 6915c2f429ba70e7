/*
 * Gives each telemetry message type its own encoder class, each holding a static INSTANCE and all
 * extending MessageEncoder. The subclasses add no code, so their behaviour comes from
 * ErrorHandler2 plus MessageEncoder's toString, which names the concrete class. Each nested class
 * is initialized separately on first use, so touching one INSTANCE does not build the others, and
 * the JVM runs that first initialization once, safely across threads. Equality is Object identity,
 * since nothing here overrides equals.
 */
package unnamed;

/**
 * The encoders that AppComponents.registerComponents binds to the telemetry message types
 * (ProtoMessages, Ranges, DisplayUnits). No fields of these messages are known, so each encoder
 * declares none and rejects every value it is given (ErrorHandler2's default).
 */
public final class ProtoMessageEncoders {

    /**
     * Private, so the holder is never instantiated; it only groups the nested encoder classes, and
     * initializing it does not initialize any of them.
     */
    private ProtoMessageEncoders() {
    }

    /** Common base: one shared instance per message type, named after the type it encodes. */
    public abstract static class MessageEncoder implements ErrorHandler2 {
        /**
         * Neither this class nor any subclass declares another method, so every abstract method of
         * ErrorHandler2 must already have a default body or be met by Object; adding an abstract
         * method there stops all these classes from compiling.
         */
        @Override
        public String toString() {
            // getClass() is the runtime subclass, so each encoder names itself, and getSimpleName
            // drops the enclosing class: ProtoMessage1Encoder.INSTANCE prints as
            // "ProtoMessage1Encoder", not "ProtoMessageEncoders$ProtoMessage1Encoder".
            return getClass().getSimpleName();
        }
    }

    /**
     * Final with no members of its own, as is every sibling below, so no further subclass can
     * change the name that toString reports.
     */
    public static final class ProtoMessage1Encoder extends MessageEncoder {
        /**
         * Built by the implicit public no-argument constructor during this class's static
         * initialization, the first time the class is used; every encoder below repeats this.
         */
        public static final ProtoMessage1Encoder INSTANCE = new ProtoMessage1Encoder();
    }

    /**
     * Its INSTANCE prints as "ProtoMessage2Encoder" through the inherited toString.
     */
    public static final class ProtoMessage2Encoder extends MessageEncoder {
        public static final ProtoMessage2Encoder INSTANCE = new ProtoMessage2Encoder();
    }

    /**
     * Initialized only on first use; toString gives "ProtoMessage3Encoder".
     */
    public static final class ProtoMessage3Encoder extends MessageEncoder {
        public static final ProtoMessage3Encoder INSTANCE = new ProtoMessage3Encoder();
    }

    /**
     * Compared by identity, since equals is not overridden; prints as "ProtoMessage4Encoder".
     */
    public static final class ProtoMessage4Encoder extends MessageEncoder {
        public static final ProtoMessage4Encoder INSTANCE = new ProtoMessage4Encoder();
    }

    /**
     * INSTANCE.toString() returns "ProtoMessage5Encoder".
     */
    public static final class ProtoMessage5Encoder extends MessageEncoder {
        public static final ProtoMessage5Encoder INSTANCE = new ProtoMessage5Encoder();
    }

    /**
     * Its INSTANCE prints as "ProtoMessage6Encoder" through the inherited toString.
     */
    public static final class ProtoMessage6Encoder extends MessageEncoder {
        public static final ProtoMessage6Encoder INSTANCE = new ProtoMessage6Encoder();
    }

    /**
     * Initialized only on first use; toString gives "ProtoMessage7Encoder".
     */
    public static final class ProtoMessage7Encoder extends MessageEncoder {
        public static final ProtoMessage7Encoder INSTANCE = new ProtoMessage7Encoder();
    }

    /**
     * Compared by identity, since equals is not overridden; prints as "ProtoMessage8Encoder".
     */
    public static final class ProtoMessage8Encoder extends MessageEncoder {
        public static final ProtoMessage8Encoder INSTANCE = new ProtoMessage8Encoder();
    }

    /**
     * INSTANCE.toString() returns "ProtoMessage9Encoder".
     */
    public static final class ProtoMessage9Encoder extends MessageEncoder {
        public static final ProtoMessage9Encoder INSTANCE = new ProtoMessage9Encoder();
    }

    /**
     * Its INSTANCE prints as "ProtoMessage10Encoder" through the inherited toString.
     */
    public static final class ProtoMessage10Encoder extends MessageEncoder {
        public static final ProtoMessage10Encoder INSTANCE = new ProtoMessage10Encoder();
    }

    /**
     * Initialized only on first use; toString gives "ProtoMessage11Encoder".
     */
    public static final class ProtoMessage11Encoder extends MessageEncoder {
        public static final ProtoMessage11Encoder INSTANCE = new ProtoMessage11Encoder();
    }

    /**
     * Compared by identity, since equals is not overridden; prints as "ProtoMessage12Encoder".
     */
    public static final class ProtoMessage12Encoder extends MessageEncoder {
        public static final ProtoMessage12Encoder INSTANCE = new ProtoMessage12Encoder();
    }

    /**
     * INSTANCE.toString() returns "ProtoMessage13Encoder".
     */
    public static final class ProtoMessage13Encoder extends MessageEncoder {
        public static final ProtoMessage13Encoder INSTANCE = new ProtoMessage13Encoder();
    }

    /**
     * Its INSTANCE prints as "ProtoMessage14Encoder" through the inherited toString.
     */
    public static final class ProtoMessage14Encoder extends MessageEncoder {
        public static final ProtoMessage14Encoder INSTANCE = new ProtoMessage14Encoder();
    }

    /**
     * Initialized only on first use; toString gives "ProtoMessage15Encoder".
     */
    public static final class ProtoMessage15Encoder extends MessageEncoder {
        public static final ProtoMessage15Encoder INSTANCE = new ProtoMessage15Encoder();
    }

    /**
     * Compared by identity, since equals is not overridden; prints as "ProtoMessage16Encoder".
     */
    public static final class ProtoMessage16Encoder extends MessageEncoder {
        public static final ProtoMessage16Encoder INSTANCE = new ProtoMessage16Encoder();
    }

    /**
     * INSTANCE.toString() returns "ProtoMessage17Encoder".
     */
    public static final class ProtoMessage17Encoder extends MessageEncoder {
        public static final ProtoMessage17Encoder INSTANCE = new ProtoMessage17Encoder();
    }

    /**
     * Its INSTANCE prints as "ProtoMessage18Encoder" through the inherited toString.
     */
    public static final class ProtoMessage18Encoder extends MessageEncoder {
        public static final ProtoMessage18Encoder INSTANCE = new ProtoMessage18Encoder();
    }

    /**
     * Initialized only on first use; toString gives "ProtoMessage19Encoder".
     */
    public static final class ProtoMessage19Encoder extends MessageEncoder {
        public static final ProtoMessage19Encoder INSTANCE = new ProtoMessage19Encoder();
    }

    /**
     * Compared by identity, since equals is not overridden; prints as "ProtoMessage20Encoder".
     */
    public static final class ProtoMessage20Encoder extends MessageEncoder {
        public static final ProtoMessage20Encoder INSTANCE = new ProtoMessage20Encoder();
    }

    /**
     * INSTANCE.toString() returns "ProtoMessage21Encoder".
     */
    public static final class ProtoMessage21Encoder extends MessageEncoder {
        public static final ProtoMessage21Encoder INSTANCE = new ProtoMessage21Encoder();
    }

    /**
     * Its INSTANCE prints as "ProtoMessage22Encoder" through the inherited toString.
     */
    public static final class ProtoMessage22Encoder extends MessageEncoder {
        public static final ProtoMessage22Encoder INSTANCE = new ProtoMessage22Encoder();
    }

    /**
     * Initialized only on first use; toString gives "ProtoMessage23Encoder".
     */
    public static final class ProtoMessage23Encoder extends MessageEncoder {
        public static final ProtoMessage23Encoder INSTANCE = new ProtoMessage23Encoder();
    }

    /**
     * Compared by identity, since equals is not overridden; prints as "ProtoMessage24Encoder".
     */
    public static final class ProtoMessage24Encoder extends MessageEncoder {
        public static final ProtoMessage24Encoder INSTANCE = new ProtoMessage24Encoder();
    }

    /**
     * INSTANCE.toString() returns "ProtoMessage25Encoder".
     */
    public static final class ProtoMessage25Encoder extends MessageEncoder {
        public static final ProtoMessage25Encoder INSTANCE = new ProtoMessage25Encoder();
    }

    /**
     * Its INSTANCE prints as "ProtoMessage26Encoder" through the inherited toString.
     */
    public static final class ProtoMessage26Encoder extends MessageEncoder {
        public static final ProtoMessage26Encoder INSTANCE = new ProtoMessage26Encoder();
    }

    /**
     * Initialized only on first use; toString gives "ProtoMessage27Encoder".
     */
    public static final class ProtoMessage27Encoder extends MessageEncoder {
        public static final ProtoMessage27Encoder INSTANCE = new ProtoMessage27Encoder();
    }

    /**
     * Compared by identity, since equals is not overridden; prints as "ProtoMessage28Encoder".
     */
    public static final class ProtoMessage28Encoder extends MessageEncoder {
        public static final ProtoMessage28Encoder INSTANCE = new ProtoMessage28Encoder();
    }

    /**
     * INSTANCE.toString() returns "ProtoMessage29Encoder".
     */
    public static final class ProtoMessage29Encoder extends MessageEncoder {
        public static final ProtoMessage29Encoder INSTANCE = new ProtoMessage29Encoder();
    }

    /**
     * Its INSTANCE prints as "ProtoMessage30Encoder" through the inherited toString.
     */
    public static final class ProtoMessage30Encoder extends MessageEncoder {
        public static final ProtoMessage30Encoder INSTANCE = new ProtoMessage30Encoder();
    }

    /**
     * Initialized only on first use; toString gives "ProtoMessage31Encoder".
     */
    public static final class ProtoMessage31Encoder extends MessageEncoder {
        public static final ProtoMessage31Encoder INSTANCE = new ProtoMessage31Encoder();
    }

    /**
     * Compared by identity, since equals is not overridden; prints as "ProtoMessage32Encoder".
     */
    public static final class ProtoMessage32Encoder extends MessageEncoder {
        public static final ProtoMessage32Encoder INSTANCE = new ProtoMessage32Encoder();
    }

    /**
     * INSTANCE.toString() returns "ProtoMessage33Encoder".
     */
    public static final class ProtoMessage33Encoder extends MessageEncoder {
        public static final ProtoMessage33Encoder INSTANCE = new ProtoMessage33Encoder();
    }

    /**
     * Its INSTANCE prints as "ProtoMessage34Encoder" through the inherited toString.
     */
    public static final class ProtoMessage34Encoder extends MessageEncoder {
        public static final ProtoMessage34Encoder INSTANCE = new ProtoMessage34Encoder();
    }

    /**
     * Initialized only on first use; toString gives "ProtoMessage35Encoder".
     */
    public static final class ProtoMessage35Encoder extends MessageEncoder {
        public static final ProtoMessage35Encoder INSTANCE = new ProtoMessage35Encoder();
    }

    /**
     * Compared by identity, since equals is not overridden; prints as "ProtoMessage36Encoder".
     */
    public static final class ProtoMessage36Encoder extends MessageEncoder {
        public static final ProtoMessage36Encoder INSTANCE = new ProtoMessage36Encoder();
    }

    /**
     * INSTANCE.toString() returns "ProtoMessage37Encoder".
     */
    public static final class ProtoMessage37Encoder extends MessageEncoder {
        public static final ProtoMessage37Encoder INSTANCE = new ProtoMessage37Encoder();
    }

    /**
     * Its INSTANCE prints as "ProtoMessage38Encoder" through the inherited toString.
     */
    public static final class ProtoMessage38Encoder extends MessageEncoder {
        public static final ProtoMessage38Encoder INSTANCE = new ProtoMessage38Encoder();
    }

    /**
     * Initialized only on first use; toString gives "ProtoMessage39Encoder".
     */
    public static final class ProtoMessage39Encoder extends MessageEncoder {
        public static final ProtoMessage39Encoder INSTANCE = new ProtoMessage39Encoder();
    }

    /**
     * Compared by identity, since equals is not overridden; prints as "ProtoMessage40Encoder".
     */
    public static final class ProtoMessage40Encoder extends MessageEncoder {
        public static final ProtoMessage40Encoder INSTANCE = new ProtoMessage40Encoder();
    }

    /**
     * INSTANCE.toString() returns "ProtoMessage41Encoder".
     */
    public static final class ProtoMessage41Encoder extends MessageEncoder {
        public static final ProtoMessage41Encoder INSTANCE = new ProtoMessage41Encoder();
    }

    /**
     * Its INSTANCE prints as "ProtoMessage42Encoder" through the inherited toString.
     */
    public static final class ProtoMessage42Encoder extends MessageEncoder {
        public static final ProtoMessage42Encoder INSTANCE = new ProtoMessage42Encoder();
    }

    /**
     * Initialized only on first use; toString gives "ProtoMessage43Encoder".
     */
    public static final class ProtoMessage43Encoder extends MessageEncoder {
        public static final ProtoMessage43Encoder INSTANCE = new ProtoMessage43Encoder();
    }

    /**
     * Compared by identity, since equals is not overridden; prints as "ProtoMessage44Encoder".
     */
    public static final class ProtoMessage44Encoder extends MessageEncoder {
        public static final ProtoMessage44Encoder INSTANCE = new ProtoMessage44Encoder();
    }

    /**
     * INSTANCE.toString() returns "ProtoMessage45Encoder".
     */
    public static final class ProtoMessage45Encoder extends MessageEncoder {
        public static final ProtoMessage45Encoder INSTANCE = new ProtoMessage45Encoder();
    }

    /**
     * Its INSTANCE prints as "ProtoMessage46Encoder" through the inherited toString.
     */
    public static final class ProtoMessage46Encoder extends MessageEncoder {
        public static final ProtoMessage46Encoder INSTANCE = new ProtoMessage46Encoder();
    }

    /**
     * Initialized only on first use; toString gives "ProtoMessage47Encoder".
     */
    public static final class ProtoMessage47Encoder extends MessageEncoder {
        public static final ProtoMessage47Encoder INSTANCE = new ProtoMessage47Encoder();
    }

    /**
     * Compared by identity, since equals is not overridden; prints as "ProtoMessage48Encoder".
     */
    public static final class ProtoMessage48Encoder extends MessageEncoder {
        public static final ProtoMessage48Encoder INSTANCE = new ProtoMessage48Encoder();
    }

    /**
     * INSTANCE.toString() returns "ProtoMessage49Encoder".
     */
    public static final class ProtoMessage49Encoder extends MessageEncoder {
        public static final ProtoMessage49Encoder INSTANCE = new ProtoMessage49Encoder();
    }

    /**
     * Its INSTANCE prints as "ProtoMessage50Encoder" through the inherited toString.
     */
    public static final class ProtoMessage50Encoder extends MessageEncoder {
        public static final ProtoMessage50Encoder INSTANCE = new ProtoMessage50Encoder();
    }

    /**
     * Initialized only on first use; toString gives "ProtoMessage51Encoder".
     */
    public static final class ProtoMessage51Encoder extends MessageEncoder {
        public static final ProtoMessage51Encoder INSTANCE = new ProtoMessage51Encoder();
    }

    /**
     * Compared by identity, since equals is not overridden; prints as "ProtoMessage52Encoder".
     */
    public static final class ProtoMessage52Encoder extends MessageEncoder {
        public static final ProtoMessage52Encoder INSTANCE = new ProtoMessage52Encoder();
    }

    /**
     * INSTANCE.toString() returns "ProtoMessage53Encoder".
     */
    public static final class ProtoMessage53Encoder extends MessageEncoder {
        public static final ProtoMessage53Encoder INSTANCE = new ProtoMessage53Encoder();
    }

    /**
     * Its INSTANCE prints as "ProtoMessage54Encoder" through the inherited toString.
     */
    public static final class ProtoMessage54Encoder extends MessageEncoder {
        public static final ProtoMessage54Encoder INSTANCE = new ProtoMessage54Encoder();
    }

    /**
     * Initialized only on first use; toString gives "ProtoMessage55Encoder".
     */
    public static final class ProtoMessage55Encoder extends MessageEncoder {
        public static final ProtoMessage55Encoder INSTANCE = new ProtoMessage55Encoder();
    }

    /**
     * Compared by identity, since equals is not overridden; prints as "ProtoMessage56Encoder".
     */
    public static final class ProtoMessage56Encoder extends MessageEncoder {
        public static final ProtoMessage56Encoder INSTANCE = new ProtoMessage56Encoder();
    }

    /**
     * INSTANCE.toString() returns "ProtoMessage57Encoder".
     */
    public static final class ProtoMessage57Encoder extends MessageEncoder {
        public static final ProtoMessage57Encoder INSTANCE = new ProtoMessage57Encoder();
    }

    /**
     * Its INSTANCE prints as "ProtoMessage58Encoder" through the inherited toString.
     */
    public static final class ProtoMessage58Encoder extends MessageEncoder {
        public static final ProtoMessage58Encoder INSTANCE = new ProtoMessage58Encoder();
    }

    /**
     * Initialized only on first use; toString gives "ProtoMessage59Encoder".
     */
    public static final class ProtoMessage59Encoder extends MessageEncoder {
        public static final ProtoMessage59Encoder INSTANCE = new ProtoMessage59Encoder();
    }

    /**
     * Compared by identity, since equals is not overridden; prints as "ProtoMessage60Encoder".
     */
    public static final class ProtoMessage60Encoder extends MessageEncoder {
        public static final ProtoMessage60Encoder INSTANCE = new ProtoMessage60Encoder();
    }

    /**
     * INSTANCE.toString() returns "ProtoMessage61Encoder".
     */
    public static final class ProtoMessage61Encoder extends MessageEncoder {
        public static final ProtoMessage61Encoder INSTANCE = new ProtoMessage61Encoder();
    }

    /**
     * Its INSTANCE prints as "ProtoMessage62Encoder" through the inherited toString.
     */
    public static final class ProtoMessage62Encoder extends MessageEncoder {
        public static final ProtoMessage62Encoder INSTANCE = new ProtoMessage62Encoder();
    }

    /**
     * Initialized only on first use; toString gives "ProtoMessage63Encoder".
     */
    public static final class ProtoMessage63Encoder extends MessageEncoder {
        public static final ProtoMessage63Encoder INSTANCE = new ProtoMessage63Encoder();
    }

    /**
     * Compared by identity, since equals is not overridden; prints as "ProtoMessage64Encoder".
     */
    public static final class ProtoMessage64Encoder extends MessageEncoder {
        public static final ProtoMessage64Encoder INSTANCE = new ProtoMessage64Encoder();
    }

    /**
     * INSTANCE.toString() returns "ProtoMessage65Encoder".
     */
    public static final class ProtoMessage65Encoder extends MessageEncoder {
        public static final ProtoMessage65Encoder INSTANCE = new ProtoMessage65Encoder();
    }

    /**
     * Its INSTANCE prints as "ProtoMessage66Encoder" through the inherited toString.
     */
    public static final class ProtoMessage66Encoder extends MessageEncoder {
        public static final ProtoMessage66Encoder INSTANCE = new ProtoMessage66Encoder();
    }

    /**
     * Initialized only on first use; toString gives "ProtoMessage67Encoder".
     */
    public static final class ProtoMessage67Encoder extends MessageEncoder {
        public static final ProtoMessage67Encoder INSTANCE = new ProtoMessage67Encoder();
    }

    /**
     * Compared by identity, since equals is not overridden; prints as "ProtoMessage68Encoder".
     */
    public static final class ProtoMessage68Encoder extends MessageEncoder {
        public static final ProtoMessage68Encoder INSTANCE = new ProtoMessage68Encoder();
    }

    /**
     * INSTANCE.toString() returns "ProtoMessage69Encoder".
     */
    public static final class ProtoMessage69Encoder extends MessageEncoder {
        public static final ProtoMessage69Encoder INSTANCE = new ProtoMessage69Encoder();
    }

    /**
     * Its INSTANCE prints as "ProtoMessage70Encoder" through the inherited toString.
     */
    public static final class ProtoMessage70Encoder extends MessageEncoder {
        public static final ProtoMessage70Encoder INSTANCE = new ProtoMessage70Encoder();
    }

    /**
     * Initialized only on first use; toString gives "ProtoMessage71Encoder".
     */
    public static final class ProtoMessage71Encoder extends MessageEncoder {
        public static final ProtoMessage71Encoder INSTANCE = new ProtoMessage71Encoder();
    }

    /**
     * Compared by identity, since equals is not overridden; prints as "ProtoMessage72Encoder".
     */
    public static final class ProtoMessage72Encoder extends MessageEncoder {
        public static final ProtoMessage72Encoder INSTANCE = new ProtoMessage72Encoder();
    }

    /**
     * INSTANCE.toString() returns "ProtoMessage73Encoder".
     */
    public static final class ProtoMessage73Encoder extends MessageEncoder {
        public static final ProtoMessage73Encoder INSTANCE = new ProtoMessage73Encoder();
    }

    /**
     * Its INSTANCE prints as "ProtoMessage74Encoder" through the inherited toString.
     */
    public static final class ProtoMessage74Encoder extends MessageEncoder {
        public static final ProtoMessage74Encoder INSTANCE = new ProtoMessage74Encoder();
    }

    /**
     * Initialized only on first use; toString gives "ProtoMessage75Encoder".
     */
    public static final class ProtoMessage75Encoder extends MessageEncoder {
        public static final ProtoMessage75Encoder INSTANCE = new ProtoMessage75Encoder();
    }

    /**
     * Compared by identity, since equals is not overridden; prints as "ProtoMessage76Encoder".
     */
    public static final class ProtoMessage76Encoder extends MessageEncoder {
        public static final ProtoMessage76Encoder INSTANCE = new ProtoMessage76Encoder();
    }

    /**
     * INSTANCE.toString() returns "ProtoMessage77Encoder".
     */
    public static final class ProtoMessage77Encoder extends MessageEncoder {
        public static final ProtoMessage77Encoder INSTANCE = new ProtoMessage77Encoder();
    }

    /**
     * Its INSTANCE prints as "ProtoMessage78Encoder" through the inherited toString.
     */
    public static final class ProtoMessage78Encoder extends MessageEncoder {
        public static final ProtoMessage78Encoder INSTANCE = new ProtoMessage78Encoder();
    }

    /**
     * Initialized only on first use; toString gives "ProtoMessage79Encoder".
     */
    public static final class ProtoMessage79Encoder extends MessageEncoder {
        public static final ProtoMessage79Encoder INSTANCE = new ProtoMessage79Encoder();
    }

    /**
     * Compared by identity, since equals is not overridden; prints as "ProtoMessage81Encoder".
     */
    public static final class ProtoMessage81Encoder extends MessageEncoder {
        public static final ProtoMessage81Encoder INSTANCE = new ProtoMessage81Encoder();
    }

    /**
     * INSTANCE.toString() returns "ProtoMessage83Encoder".
     */
    public static final class ProtoMessage83Encoder extends MessageEncoder {
        public static final ProtoMessage83Encoder INSTANCE = new ProtoMessage83Encoder();
    }

    /**
     * Its INSTANCE prints as "ProtoMessage84Encoder" through the inherited toString.
     */
    public static final class ProtoMessage84Encoder extends MessageEncoder {
        public static final ProtoMessage84Encoder INSTANCE = new ProtoMessage84Encoder();
    }

    /**
     * Initialized only on first use; toString gives "ProtoMessage85Encoder".
     */
    public static final class ProtoMessage85Encoder extends MessageEncoder {
        public static final ProtoMessage85Encoder INSTANCE = new ProtoMessage85Encoder();
    }

    /**
     * Compared by identity, since equals is not overridden; prints as "ProtoMessage86Encoder".
     */
    public static final class ProtoMessage86Encoder extends MessageEncoder {
        public static final ProtoMessage86Encoder INSTANCE = new ProtoMessage86Encoder();
    }

    /**
     * INSTANCE.toString() returns "ProtoMessage87Encoder".
     */
    public static final class ProtoMessage87Encoder extends MessageEncoder {
        public static final ProtoMessage87Encoder INSTANCE = new ProtoMessage87Encoder();
    }

    /**
     * Its INSTANCE prints as "ProtoMessage88Encoder" through the inherited toString.
     */
    public static final class ProtoMessage88Encoder extends MessageEncoder {
        public static final ProtoMessage88Encoder INSTANCE = new ProtoMessage88Encoder();
    }

    /**
     * Initialized only on first use; toString gives "ProtoMessage89Encoder".
     */
    public static final class ProtoMessage89Encoder extends MessageEncoder {
        public static final ProtoMessage89Encoder INSTANCE = new ProtoMessage89Encoder();
    }

    /**
     * Compared by identity, since equals is not overridden; prints as "ProtoMessage90Encoder".
     */
    public static final class ProtoMessage90Encoder extends MessageEncoder {
        public static final ProtoMessage90Encoder INSTANCE = new ProtoMessage90Encoder();
    }

    /**
     * INSTANCE.toString() returns "ProtoMessage91Encoder".
     */
    public static final class ProtoMessage91Encoder extends MessageEncoder {
        public static final ProtoMessage91Encoder INSTANCE = new ProtoMessage91Encoder();
    }

    /**
     * Its INSTANCE prints as "ProtoMessage92Encoder" through the inherited toString.
     */
    public static final class ProtoMessage92Encoder extends MessageEncoder {
        public static final ProtoMessage92Encoder INSTANCE = new ProtoMessage92Encoder();
    }

    /**
     * Initialized only on first use; toString gives "ProtoMessage93Encoder".
     */
    public static final class ProtoMessage93Encoder extends MessageEncoder {
        public static final ProtoMessage93Encoder INSTANCE = new ProtoMessage93Encoder();
    }

    /**
     * Compared by identity, since equals is not overridden; prints as "ProtoMessage94Encoder".
     */
    public static final class ProtoMessage94Encoder extends MessageEncoder {
        public static final ProtoMessage94Encoder INSTANCE = new ProtoMessage94Encoder();
    }

    /**
     * INSTANCE.toString() returns "ProtoMessage95Encoder".
     */
    public static final class ProtoMessage95Encoder extends MessageEncoder {
        public static final ProtoMessage95Encoder INSTANCE = new ProtoMessage95Encoder();
    }

    /**
     * Its INSTANCE prints as "ProtoMessage96Encoder" through the inherited toString.
     */
    public static final class ProtoMessage96Encoder extends MessageEncoder {
        public static final ProtoMessage96Encoder INSTANCE = new ProtoMessage96Encoder();
    }

    /**
     * Initialized only on first use; toString gives "ProtoMessage97Encoder".
     */
    public static final class ProtoMessage97Encoder extends MessageEncoder {
        public static final ProtoMessage97Encoder INSTANCE = new ProtoMessage97Encoder();
    }

    /**
     * Compared by identity, since equals is not overridden; prints as "ProtoMessage98Encoder".
     */
    public static final class ProtoMessage98Encoder extends MessageEncoder {
        public static final ProtoMessage98Encoder INSTANCE = new ProtoMessage98Encoder();
    }

    /**
     * INSTANCE.toString() returns "ProtoMessage99Encoder".
     */
    public static final class ProtoMessage99Encoder extends MessageEncoder {
        public static final ProtoMessage99Encoder INSTANCE = new ProtoMessage99Encoder();
    }

    /**
     * Its INSTANCE prints as "ProtoMessage100Encoder" through the inherited toString.
     */
    public static final class ProtoMessage100Encoder extends MessageEncoder {
        public static final ProtoMessage100Encoder INSTANCE = new ProtoMessage100Encoder();
    }

    /**
     * Initialized only on first use; toString gives "ProtoMessage101Encoder".
     */
    public static final class ProtoMessage101Encoder extends MessageEncoder {
        public static final ProtoMessage101Encoder INSTANCE = new ProtoMessage101Encoder();
    }

    /**
     * Compared by identity, since equals is not overridden; prints as "ProtoMessage102Encoder".
     */
    public static final class ProtoMessage102Encoder extends MessageEncoder {
        public static final ProtoMessage102Encoder INSTANCE = new ProtoMessage102Encoder();
    }

    /**
     * INSTANCE.toString() returns "ProtoMessage103Encoder".
     */
    public static final class ProtoMessage103Encoder extends MessageEncoder {
        public static final ProtoMessage103Encoder INSTANCE = new ProtoMessage103Encoder();
    }

    /**
     * Its INSTANCE prints as "ProtoMessage104Encoder" through the inherited toString.
     */
    public static final class ProtoMessage104Encoder extends MessageEncoder {
        public static final ProtoMessage104Encoder INSTANCE = new ProtoMessage104Encoder();
    }

    /**
     * Initialized only on first use; toString gives "ProtoMessage105Encoder".
     */
    public static final class ProtoMessage105Encoder extends MessageEncoder {
        public static final ProtoMessage105Encoder INSTANCE = new ProtoMessage105Encoder();
    }

    /**
     * Compared by identity, since equals is not overridden; prints as "ProtoMessage106Encoder".
     */
    public static final class ProtoMessage106Encoder extends MessageEncoder {
        public static final ProtoMessage106Encoder INSTANCE = new ProtoMessage106Encoder();
    }

    /**
     * INSTANCE.toString() returns "ProtoMessage107Encoder".
     */
    public static final class ProtoMessage107Encoder extends MessageEncoder {
        public static final ProtoMessage107Encoder INSTANCE = new ProtoMessage107Encoder();
    }

    /**
     * Its INSTANCE prints as "ProtoMessage108Encoder" through the inherited toString.
     */
    public static final class ProtoMessage108Encoder extends MessageEncoder {
        public static final ProtoMessage108Encoder INSTANCE = new ProtoMessage108Encoder();
    }

    /**
     * Initialized only on first use; toString gives "ProtoMessage109Encoder".
     */
    public static final class ProtoMessage109Encoder extends MessageEncoder {
        public static final ProtoMessage109Encoder INSTANCE = new ProtoMessage109Encoder();
    }

    /**
     * Compared by identity, since equals is not overridden; prints as "ProtoMessage110Encoder".
     */
    public static final class ProtoMessage110Encoder extends MessageEncoder {
        public static final ProtoMessage110Encoder INSTANCE = new ProtoMessage110Encoder();
    }

    /**
     * INSTANCE.toString() returns "ProtoMessage111Encoder".
     */
    public static final class ProtoMessage111Encoder extends MessageEncoder {
        public static final ProtoMessage111Encoder INSTANCE = new ProtoMessage111Encoder();
    }

    /**
     * Its INSTANCE prints as "ProtoMessage112Encoder" through the inherited toString.
     */
    public static final class ProtoMessage112Encoder extends MessageEncoder {
        public static final ProtoMessage112Encoder INSTANCE = new ProtoMessage112Encoder();
    }

    /**
     * Initialized only on first use; toString gives "ProtoMessage113Encoder".
     */
    public static final class ProtoMessage113Encoder extends MessageEncoder {
        public static final ProtoMessage113Encoder INSTANCE = new ProtoMessage113Encoder();
    }

    /**
     * Compared by identity, since equals is not overridden; prints as "ProtoMessage114Encoder".
     */
    public static final class ProtoMessage114Encoder extends MessageEncoder {
        public static final ProtoMessage114Encoder INSTANCE = new ProtoMessage114Encoder();
    }

    /**
     * INSTANCE.toString() returns "ProtoMessage115Encoder".
     */
    public static final class ProtoMessage115Encoder extends MessageEncoder {
        public static final ProtoMessage115Encoder INSTANCE = new ProtoMessage115Encoder();
    }

    /**
     * Its INSTANCE prints as "ProtoMessage116Encoder" through the inherited toString.
     */
    public static final class ProtoMessage116Encoder extends MessageEncoder {
        public static final ProtoMessage116Encoder INSTANCE = new ProtoMessage116Encoder();
    }

    /**
     * Initialized only on first use; toString gives "ProtoMessage117Encoder".
     */
    public static final class ProtoMessage117Encoder extends MessageEncoder {
        public static final ProtoMessage117Encoder INSTANCE = new ProtoMessage117Encoder();
    }

    /**
     * Compared by identity, since equals is not overridden; prints as "ProtoMessage118Encoder".
     */
    public static final class ProtoMessage118Encoder extends MessageEncoder {
        public static final ProtoMessage118Encoder INSTANCE = new ProtoMessage118Encoder();
    }

    /**
     * INSTANCE.toString() returns "ProtoMessage119Encoder".
     */
    public static final class ProtoMessage119Encoder extends MessageEncoder {
        public static final ProtoMessage119Encoder INSTANCE = new ProtoMessage119Encoder();
    }

    /**
     * Its INSTANCE prints as "ProtoMessage120Encoder" through the inherited toString.
     */
    public static final class ProtoMessage120Encoder extends MessageEncoder {
        public static final ProtoMessage120Encoder INSTANCE = new ProtoMessage120Encoder();
    }

    /**
     * Initialized only on first use; toString gives "ProtoMessage121Encoder".
     */
    public static final class ProtoMessage121Encoder extends MessageEncoder {
        public static final ProtoMessage121Encoder INSTANCE = new ProtoMessage121Encoder();
    }

    /**
     * Compared by identity, since equals is not overridden; prints as "ProtoMessage122Encoder".
     */
    public static final class ProtoMessage122Encoder extends MessageEncoder {
        public static final ProtoMessage122Encoder INSTANCE = new ProtoMessage122Encoder();
    }

    /**
     * INSTANCE.toString() returns "ProtoMessage124Encoder".
     */
    public static final class ProtoMessage124Encoder extends MessageEncoder {
        public static final ProtoMessage124Encoder INSTANCE = new ProtoMessage124Encoder();
    }

    /**
     * Its INSTANCE prints as "ProtoMessage125Encoder" through the inherited toString.
     */
    public static final class ProtoMessage125Encoder extends MessageEncoder {
        public static final ProtoMessage125Encoder INSTANCE = new ProtoMessage125Encoder();
    }

    /**
     * Initialized only on first use; toString gives "ProtoMessage126Encoder".
     */
    public static final class ProtoMessage126Encoder extends MessageEncoder {
        public static final ProtoMessage126Encoder INSTANCE = new ProtoMessage126Encoder();
    }

    /**
     * Compared by identity, since equals is not overridden; prints as "ProtoMessage127Encoder".
     */
    public static final class ProtoMessage127Encoder extends MessageEncoder {
        public static final ProtoMessage127Encoder INSTANCE = new ProtoMessage127Encoder();
    }

    /**
     * INSTANCE.toString() returns "ProtoMessage128Encoder".
     */
    public static final class ProtoMessage128Encoder extends MessageEncoder {
        public static final ProtoMessage128Encoder INSTANCE = new ProtoMessage128Encoder();
    }

    /**
     * Its INSTANCE prints as "ProtoMessage129Encoder" through the inherited toString.
     */
    public static final class ProtoMessage129Encoder extends MessageEncoder {
        public static final ProtoMessage129Encoder INSTANCE = new ProtoMessage129Encoder();
    }

    /**
     * Initialized only on first use; toString gives "ProtoMessage130Encoder".
     */
    public static final class ProtoMessage130Encoder extends MessageEncoder {
        public static final ProtoMessage130Encoder INSTANCE = new ProtoMessage130Encoder();
    }

    /**
     * Compared by identity, since equals is not overridden; prints as "ProtoMessage131Encoder".
     */
    public static final class ProtoMessage131Encoder extends MessageEncoder {
        public static final ProtoMessage131Encoder INSTANCE = new ProtoMessage131Encoder();
    }

    /**
     * INSTANCE.toString() returns "ProtoMessage132Encoder".
     */
    public static final class ProtoMessage132Encoder extends MessageEncoder {
        public static final ProtoMessage132Encoder INSTANCE = new ProtoMessage132Encoder();
    }

    /**
     * Its INSTANCE prints as "ProtoMessage133Encoder" through the inherited toString.
     */
    public static final class ProtoMessage133Encoder extends MessageEncoder {
        public static final ProtoMessage133Encoder INSTANCE = new ProtoMessage133Encoder();
    }

    /**
     * Initialized only on first use; toString gives "ProtoMessage134Encoder".
     */
    public static final class ProtoMessage134Encoder extends MessageEncoder {
        public static final ProtoMessage134Encoder INSTANCE = new ProtoMessage134Encoder();
    }

    /**
     * Compared by identity, since equals is not overridden; prints as "ProtoMessage135Encoder".
     */
    public static final class ProtoMessage135Encoder extends MessageEncoder {
        public static final ProtoMessage135Encoder INSTANCE = new ProtoMessage135Encoder();
    }

    /**
     * INSTANCE.toString() returns "ProtoMessage136Encoder".
     */
    public static final class ProtoMessage136Encoder extends MessageEncoder {
        public static final ProtoMessage136Encoder INSTANCE = new ProtoMessage136Encoder();
    }

    /**
     * Its INSTANCE prints as "ProtoMessage137Encoder" through the inherited toString.
     */
    public static final class ProtoMessage137Encoder extends MessageEncoder {
        public static final ProtoMessage137Encoder INSTANCE = new ProtoMessage137Encoder();
    }

    /**
     * Initialized only on first use; toString gives "ProtoMessage138Encoder".
     */
    public static final class ProtoMessage138Encoder extends MessageEncoder {
        public static final ProtoMessage138Encoder INSTANCE = new ProtoMessage138Encoder();
    }

    /**
     * Compared by identity, since equals is not overridden; prints as "ProtoMessage139Encoder".
     */
    public static final class ProtoMessage139Encoder extends MessageEncoder {
        public static final ProtoMessage139Encoder INSTANCE = new ProtoMessage139Encoder();
    }

    /**
     * INSTANCE.toString() returns "ProtoMessage140Encoder".
     */
    public static final class ProtoMessage140Encoder extends MessageEncoder {
        public static final ProtoMessage140Encoder INSTANCE = new ProtoMessage140Encoder();
    }

    /**
     * Its INSTANCE prints as "ProtoMessage141Encoder" through the inherited toString.
     */
    public static final class ProtoMessage141Encoder extends MessageEncoder {
        public static final ProtoMessage141Encoder INSTANCE = new ProtoMessage141Encoder();
    }

    /**
     * Initialized only on first use; toString gives "ProtoMessage142Encoder".
     */
    public static final class ProtoMessage142Encoder extends MessageEncoder {
        public static final ProtoMessage142Encoder INSTANCE = new ProtoMessage142Encoder();
    }

    /**
     * Compared by identity, since equals is not overridden; prints as "ProtoMessage143Encoder".
     */
    public static final class ProtoMessage143Encoder extends MessageEncoder {
        public static final ProtoMessage143Encoder INSTANCE = new ProtoMessage143Encoder();
    }

    /**
     * INSTANCE.toString() returns "ProtoMessage144Encoder".
     */
    public static final class ProtoMessage144Encoder extends MessageEncoder {
        public static final ProtoMessage144Encoder INSTANCE = new ProtoMessage144Encoder();
    }

    /**
     * Its INSTANCE prints as "ProtoMessage145Encoder" through the inherited toString.
     */
    public static final class ProtoMessage145Encoder extends MessageEncoder {
        public static final ProtoMessage145Encoder INSTANCE = new ProtoMessage145Encoder();
    }

    /**
     * Initialized only on first use; toString gives "ProtoMessage146Encoder".
     */
    public static final class ProtoMessage146Encoder extends MessageEncoder {
        public static final ProtoMessage146Encoder INSTANCE = new ProtoMessage146Encoder();
    }

    /**
     * Compared by identity, since equals is not overridden; prints as "ProtoMessage147Encoder".
     */
    public static final class ProtoMessage147Encoder extends MessageEncoder {
        public static final ProtoMessage147Encoder INSTANCE = new ProtoMessage147Encoder();
    }

    /**
     * INSTANCE.toString() returns "ProtoMessage148Encoder".
     */
    public static final class ProtoMessage148Encoder extends MessageEncoder {
        public static final ProtoMessage148Encoder INSTANCE = new ProtoMessage148Encoder();
    }

    /**
     * Its INSTANCE prints as "ProtoMessage149Encoder" through the inherited toString.
     */
    public static final class ProtoMessage149Encoder extends MessageEncoder {
        public static final ProtoMessage149Encoder INSTANCE = new ProtoMessage149Encoder();
    }

    /**
     * Initialized only on first use; toString gives "ProtoMessage150Encoder".
     */
    public static final class ProtoMessage150Encoder extends MessageEncoder {
        public static final ProtoMessage150Encoder INSTANCE = new ProtoMessage150Encoder();
    }

    /**
     * Compared by identity, since equals is not overridden; prints as "ProtoMessage151Encoder".
     */
    public static final class ProtoMessage151Encoder extends MessageEncoder {
        public static final ProtoMessage151Encoder INSTANCE = new ProtoMessage151Encoder();
    }

    /**
     * INSTANCE.toString() returns "ProtoMessage152Encoder".
     */
    public static final class ProtoMessage152Encoder extends MessageEncoder {
        public static final ProtoMessage152Encoder INSTANCE = new ProtoMessage152Encoder();
    }

    /**
     * Its INSTANCE prints as "ProtoMessage153Encoder" through the inherited toString.
     */
    public static final class ProtoMessage153Encoder extends MessageEncoder {
        public static final ProtoMessage153Encoder INSTANCE = new ProtoMessage153Encoder();
    }

    /**
     * Initialized only on first use; toString gives "ProtoMessage154Encoder".
     */
    public static final class ProtoMessage154Encoder extends MessageEncoder {
        public static final ProtoMessage154Encoder INSTANCE = new ProtoMessage154Encoder();
    }

    /**
     * Compared by identity, since equals is not overridden; prints as "ProtoMessage155Encoder".
     */
    public static final class ProtoMessage155Encoder extends MessageEncoder {
        public static final ProtoMessage155Encoder INSTANCE = new ProtoMessage155Encoder();
    }

    /**
     * INSTANCE.toString() returns "ProtoMessage156Encoder".
     */
    public static final class ProtoMessage156Encoder extends MessageEncoder {
        public static final ProtoMessage156Encoder INSTANCE = new ProtoMessage156Encoder();
    }

    /**
     * Its INSTANCE prints as "ProtoMessage157Encoder" through the inherited toString.
     */
    public static final class ProtoMessage157Encoder extends MessageEncoder {
        public static final ProtoMessage157Encoder INSTANCE = new ProtoMessage157Encoder();
    }

    /**
     * Initialized only on first use; toString gives "ProtoMessage158Encoder".
     */
    public static final class ProtoMessage158Encoder extends MessageEncoder {
        public static final ProtoMessage158Encoder INSTANCE = new ProtoMessage158Encoder();
    }

    /**
     * Compared by identity, since equals is not overridden; prints as "ProtoMessage159Encoder".
     */
    public static final class ProtoMessage159Encoder extends MessageEncoder {
        public static final ProtoMessage159Encoder INSTANCE = new ProtoMessage159Encoder();
    }

    /**
     * INSTANCE.toString() returns "ProtoMessage160Encoder".
     */
    public static final class ProtoMessage160Encoder extends MessageEncoder {
        public static final ProtoMessage160Encoder INSTANCE = new ProtoMessage160Encoder();
    }

    /**
     * Its INSTANCE prints as "ProtoMessage161Encoder" through the inherited toString.
     */
    public static final class ProtoMessage161Encoder extends MessageEncoder {
        public static final ProtoMessage161Encoder INSTANCE = new ProtoMessage161Encoder();
    }

    /**
     * Initialized only on first use; toString gives "ProtoMessage162Encoder".
     */
    public static final class ProtoMessage162Encoder extends MessageEncoder {
        public static final ProtoMessage162Encoder INSTANCE = new ProtoMessage162Encoder();
    }

    /**
     * Compared by identity, since equals is not overridden; prints as "ProtoMessage163Encoder".
     */
    public static final class ProtoMessage163Encoder extends MessageEncoder {
        public static final ProtoMessage163Encoder INSTANCE = new ProtoMessage163Encoder();
    }

    /**
     * INSTANCE.toString() returns "ProtoMessage164Encoder".
     */
    public static final class ProtoMessage164Encoder extends MessageEncoder {
        public static final ProtoMessage164Encoder INSTANCE = new ProtoMessage164Encoder();
    }

    /**
     * Its INSTANCE prints as "ProtoMessage165Encoder" through the inherited toString.
     */
    public static final class ProtoMessage165Encoder extends MessageEncoder {
        public static final ProtoMessage165Encoder INSTANCE = new ProtoMessage165Encoder();
    }

    /**
     * Initialized only on first use; toString gives "ProtoMessage166Encoder".
     */
    public static final class ProtoMessage166Encoder extends MessageEncoder {
        public static final ProtoMessage166Encoder INSTANCE = new ProtoMessage166Encoder();
    }

    /**
     * Compared by identity, since equals is not overridden; prints as "ProtoMessage167Encoder".
     */
    public static final class ProtoMessage167Encoder extends MessageEncoder {
        public static final ProtoMessage167Encoder INSTANCE = new ProtoMessage167Encoder();
    }

    /**
     * INSTANCE.toString() returns "ProtoMessage168Encoder".
     */
    public static final class ProtoMessage168Encoder extends MessageEncoder {
        public static final ProtoMessage168Encoder INSTANCE = new ProtoMessage168Encoder();
    }

    /**
     * Its INSTANCE prints as "ProtoMessage169Encoder" through the inherited toString.
     */
    public static final class ProtoMessage169Encoder extends MessageEncoder {
        public static final ProtoMessage169Encoder INSTANCE = new ProtoMessage169Encoder();
    }

    /**
     * Initialized only on first use; toString gives "ProtoMessage170Encoder".
     */
    public static final class ProtoMessage170Encoder extends MessageEncoder {
        public static final ProtoMessage170Encoder INSTANCE = new ProtoMessage170Encoder();
    }

    /**
     * Compared by identity, since equals is not overridden; prints as "ProtoMessage171Encoder".
     */
    public static final class ProtoMessage171Encoder extends MessageEncoder {
        public static final ProtoMessage171Encoder INSTANCE = new ProtoMessage171Encoder();
    }

    /**
     * INSTANCE.toString() returns "ProtoMessage172Encoder".
     */
    public static final class ProtoMessage172Encoder extends MessageEncoder {
        public static final ProtoMessage172Encoder INSTANCE = new ProtoMessage172Encoder();
    }

    /**
     * Its INSTANCE prints as "ProtoMessage173Encoder" through the inherited toString.
     */
    public static final class ProtoMessage173Encoder extends MessageEncoder {
        public static final ProtoMessage173Encoder INSTANCE = new ProtoMessage173Encoder();
    }

    /**
     * Initialized only on first use; toString gives "ProtoMessage174Encoder".
     */
    public static final class ProtoMessage174Encoder extends MessageEncoder {
        public static final ProtoMessage174Encoder INSTANCE = new ProtoMessage174Encoder();
    }

    /**
     * Compared by identity, since equals is not overridden; prints as "ProtoMessage175Encoder".
     */
    public static final class ProtoMessage175Encoder extends MessageEncoder {
        public static final ProtoMessage175Encoder INSTANCE = new ProtoMessage175Encoder();
    }

    /**
     * INSTANCE.toString() returns "ProtoMessage176Encoder".
     */
    public static final class ProtoMessage176Encoder extends MessageEncoder {
        public static final ProtoMessage176Encoder INSTANCE = new ProtoMessage176Encoder();
    }

    /**
     * Its INSTANCE prints as "ProtoMessage177Encoder" through the inherited toString.
     */
    public static final class ProtoMessage177Encoder extends MessageEncoder {
        public static final ProtoMessage177Encoder INSTANCE = new ProtoMessage177Encoder();
    }

    /**
     * Initialized only on first use; toString gives "ProtoMessage178Encoder".
     */
    public static final class ProtoMessage178Encoder extends MessageEncoder {
        public static final ProtoMessage178Encoder INSTANCE = new ProtoMessage178Encoder();
    }

    /**
     * Compared by identity, since equals is not overridden; prints as "ProtoMessage179Encoder".
     */
    public static final class ProtoMessage179Encoder extends MessageEncoder {
        public static final ProtoMessage179Encoder INSTANCE = new ProtoMessage179Encoder();
    }

    /**
     * INSTANCE.toString() returns "ProtoMessage180Encoder".
     */
    public static final class ProtoMessage180Encoder extends MessageEncoder {
        public static final ProtoMessage180Encoder INSTANCE = new ProtoMessage180Encoder();
    }

    /**
     * Its INSTANCE prints as "ProtoMessage181Encoder" through the inherited toString.
     */
    public static final class ProtoMessage181Encoder extends MessageEncoder {
        public static final ProtoMessage181Encoder INSTANCE = new ProtoMessage181Encoder();
    }

    /**
     * Initialized only on first use; toString gives "ProtoMessage182Encoder".
     */
    public static final class ProtoMessage182Encoder extends MessageEncoder {
        public static final ProtoMessage182Encoder INSTANCE = new ProtoMessage182Encoder();
    }

    /**
     * Compared by identity, since equals is not overridden; prints as "ProtoMessage183Encoder".
     */
    public static final class ProtoMessage183Encoder extends MessageEncoder {
        public static final ProtoMessage183Encoder INSTANCE = new ProtoMessage183Encoder();
    }

    /**
     * INSTANCE.toString() returns "ProtoMessage184Encoder".
     */
    public static final class ProtoMessage184Encoder extends MessageEncoder {
        public static final ProtoMessage184Encoder INSTANCE = new ProtoMessage184Encoder();
    }

    /**
     * Its INSTANCE prints as "ProtoMessage185Encoder" through the inherited toString.
     */
    public static final class ProtoMessage185Encoder extends MessageEncoder {
        public static final ProtoMessage185Encoder INSTANCE = new ProtoMessage185Encoder();
    }

    /**
     * Initialized only on first use; toString gives "ProtoMessage186Encoder".
     */
    public static final class ProtoMessage186Encoder extends MessageEncoder {
        public static final ProtoMessage186Encoder INSTANCE = new ProtoMessage186Encoder();
    }

    /**
     * Compared by identity, since equals is not overridden; prints as "ProtoMessage187Encoder".
     */
    public static final class ProtoMessage187Encoder extends MessageEncoder {
        public static final ProtoMessage187Encoder INSTANCE = new ProtoMessage187Encoder();
    }

    /**
     * INSTANCE.toString() returns "ProtoMessage188Encoder".
     */
    public static final class ProtoMessage188Encoder extends MessageEncoder {
        public static final ProtoMessage188Encoder INSTANCE = new ProtoMessage188Encoder();
    }

    /**
     * Its INSTANCE prints as "ProtoMessage189Encoder" through the inherited toString.
     */
    public static final class ProtoMessage189Encoder extends MessageEncoder {
        public static final ProtoMessage189Encoder INSTANCE = new ProtoMessage189Encoder();
    }

    /**
     * Initialized only on first use; toString gives "ProtoMessage190Encoder".
     */
    public static final class ProtoMessage190Encoder extends MessageEncoder {
        public static final ProtoMessage190Encoder INSTANCE = new ProtoMessage190Encoder();
    }

    /**
     * Compared by identity, since equals is not overridden; prints as "ProtoMessage191Encoder".
     */
    public static final class ProtoMessage191Encoder extends MessageEncoder {
        public static final ProtoMessage191Encoder INSTANCE = new ProtoMessage191Encoder();
    }

    /**
     * INSTANCE.toString() returns "ProtoMessage192Encoder".
     */
    public static final class ProtoMessage192Encoder extends MessageEncoder {
        public static final ProtoMessage192Encoder INSTANCE = new ProtoMessage192Encoder();
    }

    /**
     * Its INSTANCE prints as "ProtoMessage193Encoder" through the inherited toString.
     */
    public static final class ProtoMessage193Encoder extends MessageEncoder {
        public static final ProtoMessage193Encoder INSTANCE = new ProtoMessage193Encoder();
    }

    /**
     * Initialized only on first use; toString gives "ProtoMessage194Encoder".
     */
    public static final class ProtoMessage194Encoder extends MessageEncoder {
        public static final ProtoMessage194Encoder INSTANCE = new ProtoMessage194Encoder();
    }

    /**
     * Compared by identity, since equals is not overridden; prints as "ProtoMessage195Encoder".
     */
    public static final class ProtoMessage195Encoder extends MessageEncoder {
        public static final ProtoMessage195Encoder INSTANCE = new ProtoMessage195Encoder();
    }

    /**
     * INSTANCE.toString() returns "ProtoMessage196Encoder".
     */
    public static final class ProtoMessage196Encoder extends MessageEncoder {
        public static final ProtoMessage196Encoder INSTANCE = new ProtoMessage196Encoder();
    }

    /**
     * Its INSTANCE prints as "ProtoMessage197Encoder" through the inherited toString.
     */
    public static final class ProtoMessage197Encoder extends MessageEncoder {
        public static final ProtoMessage197Encoder INSTANCE = new ProtoMessage197Encoder();
    }

    /**
     * Initialized only on first use; toString gives "ProtoMessage198Encoder".
     */
    public static final class ProtoMessage198Encoder extends MessageEncoder {
        public static final ProtoMessage198Encoder INSTANCE = new ProtoMessage198Encoder();
    }

    /**
     * Compared by identity, since equals is not overridden; prints as "ProtoMessage199Encoder".
     */
    public static final class ProtoMessage199Encoder extends MessageEncoder {
        public static final ProtoMessage199Encoder INSTANCE = new ProtoMessage199Encoder();
    }

    /**
     * INSTANCE.toString() returns "ProtoMessage200Encoder", the last of the numbered series.
     */
    public static final class ProtoMessage200Encoder extends MessageEncoder {
        public static final ProtoMessage200Encoder INSTANCE = new ProtoMessage200Encoder();
    }

    /**
     * Named apart from the numbered series but built the same way; its INSTANCE prints as
     * "RangesEncoder".
     */
    public static final class RangesEncoder extends MessageEncoder {
        public static final RangesEncoder INSTANCE = new RangesEncoder();
    }

    /**
     * Same shape as every encoder above; its INSTANCE is created on first use and prints as
     * "DisplayUnitsEncoder".
     */
    public static final class DisplayUnitsEncoder extends MessageEncoder {
        public static final DisplayUnitsEncoder INSTANCE = new DisplayUnitsEncoder();
    }
}
