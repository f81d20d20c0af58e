// Stand-in for the camera pipeline's camera metadata: the AE, AF and AWB modes the camera lists.
package metadata;

import java.util.List;

public final class Characteristics {
    public final List<Integer> aeModes;
    public final List<Integer> afModes;
    public final List<Integer> awbModes;

    public Characteristics(List<Integer> aeModes, List<Integer> afModes, List<Integer> awbModes) {
        this.aeModes = aeModes;
        this.afModes = afModes;
        this.awbModes = awbModes;
    }
}
