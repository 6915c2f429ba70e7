/*
 * Groups empty, final nested classes under one holder that cannot be instantiated, so each nested
 * class can serve as a distinct type. None of them carries state, so any meaning lies in which
 * Class object a caller passes. The number in each name is the only thing that tells them apart.
 */
package unnamed;

/**
 * The telemetry message types that AppComponents.registerComponents binds to their encoders
 * (ProtoMessageEncoders). They carry no fields of their own: only their class is named.
 */
public final class ProtoMessages {

    /**
     * Private, so the holder itself is never instantiated. The nested classes still get the
     * implicit public no-argument constructor, so instances of them can be created outside this
     * file.
     */
    private ProtoMessages() {
    }

    /**
     * Like every nested class here, it is final and has no fields or methods, so it cannot be
     * subclassed. Its equals and hashCode come from Object and compare by reference, so two
     * separate instances are never equal.
     */
    public static final class ProtoMessage1 {
    }

    public static final class ProtoMessage2 {
    }

    public static final class ProtoMessage3 {
    }

    public static final class ProtoMessage4 {
    }

    public static final class ProtoMessage5 {
    }

    public static final class ProtoMessage6 {
    }

    public static final class ProtoMessage7 {
    }

    public static final class ProtoMessage8 {
    }

    public static final class ProtoMessage9 {
    }

    public static final class ProtoMessage10 {
    }

    public static final class ProtoMessage11 {
    }

    public static final class ProtoMessage12 {
    }

    public static final class ProtoMessage13 {
    }

    public static final class ProtoMessage14 {
    }

    public static final class ProtoMessage15 {
    }

    public static final class ProtoMessage16 {
    }

    public static final class ProtoMessage17 {
    }

    public static final class ProtoMessage18 {
    }

    public static final class ProtoMessage19 {
    }

    public static final class ProtoMessage20 {
    }

    public static final class ProtoMessage21 {
    }

    public static final class ProtoMessage22 {
    }

    public static final class ProtoMessage23 {
    }

    public static final class ProtoMessage24 {
    }

    public static final class ProtoMessage25 {
    }

    public static final class ProtoMessage26 {
    }

    public static final class ProtoMessage27 {
    }

    public static final class ProtoMessage28 {
    }

    public static final class ProtoMessage29 {
    }

    public static final class ProtoMessage30 {
    }

    public static final class ProtoMessage31 {
    }

    public static final class ProtoMessage32 {
    }

    public static final class ProtoMessage33 {
    }

    public static final class ProtoMessage34 {
    }

    public static final class ProtoMessage35 {
    }

    public static final class ProtoMessage36 {
    }

    public static final class ProtoMessage37 {
    }

    public static final class ProtoMessage38 {
    }

    public static final class ProtoMessage39 {
    }

    public static final class ProtoMessage40 {
    }

    public static final class ProtoMessage41 {
    }

    public static final class ProtoMessage42 {
    }

    public static final class ProtoMessage43 {
    }

    public static final class ProtoMessage44 {
    }

    public static final class ProtoMessage45 {
    }

    public static final class ProtoMessage46 {
    }

    public static final class ProtoMessage47 {
    }

    public static final class ProtoMessage48 {
    }

    public static final class ProtoMessage49 {
    }

    public static final class ProtoMessage50 {
    }

    public static final class ProtoMessage51 {
    }

    public static final class ProtoMessage52 {
    }

    public static final class ProtoMessage53 {
    }

    public static final class ProtoMessage54 {
    }

    public static final class ProtoMessage55 {
    }

    public static final class ProtoMessage56 {
    }

    public static final class ProtoMessage57 {
    }

    public static final class ProtoMessage58 {
    }

    public static final class ProtoMessage59 {
    }

    public static final class ProtoMessage60 {
    }

    public static final class ProtoMessage61 {
    }

    public static final class ProtoMessage62 {
    }

    public static final class ProtoMessage63 {
    }

    public static final class ProtoMessage64 {
    }

    public static final class ProtoMessage65 {
    }

    public static final class ProtoMessage66 {
    }

    public static final class ProtoMessage67 {
    }

    public static final class ProtoMessage68 {
    }

    public static final class ProtoMessage69 {
    }

    public static final class ProtoMessage70 {
    }

    public static final class ProtoMessage71 {
    }

    public static final class ProtoMessage72 {
    }

    public static final class ProtoMessage73 {
    }

    public static final class ProtoMessage74 {
    }

    public static final class ProtoMessage75 {
    }

    public static final class ProtoMessage76 {
    }

    public static final class ProtoMessage77 {
    }

    public static final class ProtoMessage78 {
    }

    public static final class ProtoMessage79 {
    }

    public static final class ProtoMessage81 {
    }

    public static final class ProtoMessage82 {
    }

    public static final class ProtoMessage83 {
    }

    public static final class ProtoMessage84 {
    }

    public static final class ProtoMessage85 {
    }

    public static final class ProtoMessage86 {
    }

    public static final class ProtoMessage87 {
    }

    public static final class ProtoMessage88 {
    }

    public static final class ProtoMessage89 {
    }

    public static final class ProtoMessage90 {
    }

    public static final class ProtoMessage91 {
    }

    public static final class ProtoMessage92 {
    }

    public static final class ProtoMessage93 {
    }

    public static final class ProtoMessage94 {
    }

    public static final class ProtoMessage95 {
    }

    public static final class ProtoMessage96 {
    }

    public static final class ProtoMessage97 {
    }

    public static final class ProtoMessage98 {
    }

    public static final class ProtoMessage99 {
    }

    public static final class ProtoMessage100 {
    }

    public static final class ProtoMessage101 {
    }

    public static final class ProtoMessage102 {
    }

    public static final class ProtoMessage103 {
    }

    public static final class ProtoMessage104 {
    }

    public static final class ProtoMessage105 {
    }

    public static final class ProtoMessage106 {
    }

    public static final class ProtoMessage107 {
    }

    public static final class ProtoMessage108 {
    }

    public static final class ProtoMessage109 {
    }

    public static final class ProtoMessage110 {
    }

    public static final class ProtoMessage111 {
    }

    public static final class ProtoMessage112 {
    }

    public static final class ProtoMessage113 {
    }

    public static final class ProtoMessage114 {
    }

    public static final class ProtoMessage115 {
    }

    public static final class ProtoMessage116 {
    }

    public static final class ProtoMessage117 {
    }

    public static final class ProtoMessage118 {
    }

    public static final class ProtoMessage119 {
    }

    public static final class ProtoMessage120 {
    }

    public static final class ProtoMessage121 {
    }

    public static final class ProtoMessage122 {
    }

    public static final class ProtoMessage124 {
    }

    public static final class ProtoMessage125 {
    }

    public static final class ProtoMessage126 {
    }

    public static final class ProtoMessage127 {
    }

    public static final class ProtoMessage128 {
    }

    public static final class ProtoMessage129 {
    }

    public static final class ProtoMessage130 {
    }

    public static final class ProtoMessage131 {
    }

    public static final class ProtoMessage132 {
    }

    public static final class ProtoMessage133 {
    }

    public static final class ProtoMessage134 {
    }

    public static final class ProtoMessage135 {
    }

    public static final class ProtoMessage136 {
    }

    public static final class ProtoMessage137 {
    }

    public static final class ProtoMessage138 {
    }

    public static final class ProtoMessage139 {
    }

    public static final class ProtoMessage140 {
    }

    public static final class ProtoMessage141 {
    }

    public static final class ProtoMessage142 {
    }

    public static final class ProtoMessage143 {
    }

    public static final class ProtoMessage144 {
    }

    public static final class ProtoMessage145 {
    }

    public static final class ProtoMessage146 {
    }

    public static final class ProtoMessage147 {
    }

    public static final class ProtoMessage148 {
    }

    public static final class ProtoMessage149 {
    }

    public static final class ProtoMessage150 {
    }

    public static final class ProtoMessage151 {
    }

    public static final class ProtoMessage152 {
    }

    public static final class ProtoMessage153 {
    }

    public static final class ProtoMessage154 {
    }

    public static final class ProtoMessage155 {
    }

    public static final class ProtoMessage156 {
    }

    public static final class ProtoMessage157 {
    }

    public static final class ProtoMessage158 {
    }

    public static final class ProtoMessage159 {
    }

    public static final class ProtoMessage160 {
    }

    public static final class ProtoMessage161 {
    }

    public static final class ProtoMessage162 {
    }

    public static final class ProtoMessage163 {
    }

    public static final class ProtoMessage164 {
    }

    public static final class ProtoMessage165 {
    }

    public static final class ProtoMessage166 {
    }

    public static final class ProtoMessage167 {
    }

    public static final class ProtoMessage168 {
    }

    public static final class ProtoMessage169 {
    }

    public static final class ProtoMessage170 {
    }

    public static final class ProtoMessage171 {
    }

    public static final class ProtoMessage172 {
    }

    public static final class ProtoMessage173 {
    }

    public static final class ProtoMessage174 {
    }

    public static final class ProtoMessage175 {
    }

    public static final class ProtoMessage176 {
    }

    public static final class ProtoMessage177 {
    }

    public static final class ProtoMessage178 {
    }

    public static final class ProtoMessage179 {
    }

    public static final class ProtoMessage180 {
    }

    public static final class ProtoMessage181 {
    }

    public static final class ProtoMessage182 {
    }

    public static final class ProtoMessage183 {
    }

    public static final class ProtoMessage184 {
    }

    public static final class ProtoMessage185 {
    }

    public static final class ProtoMessage186 {
    }

    public static final class ProtoMessage187 {
    }

    public static final class ProtoMessage188 {
    }

    public static final class ProtoMessage189 {
    }

    public static final class ProtoMessage190 {
    }

    public static final class ProtoMessage191 {
    }

    public static final class ProtoMessage192 {
    }

    public static final class ProtoMessage193 {
    }

    public static final class ProtoMessage194 {
    }

    public static final class ProtoMessage195 {
    }

    public static final class ProtoMessage196 {
    }

    public static final class ProtoMessage197 {
    }

    public static final class ProtoMessage198 {
    }

    public static final class ProtoMessage199 {
    }

    /**
     * The last nested class. Any class added here should also be static and final like the others:
     * a non-static inner class would need an outer ProtoMessages instance, and the private
     * constructor stops code outside this file from creating one.
     */
    public static final class ProtoMessage200 {
    }
}
