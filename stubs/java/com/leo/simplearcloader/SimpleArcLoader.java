// Stand-in for the unserved progress-dialog library com.leo.simplearcloader: called members only.
package com.leo.simplearcloader;

public class SimpleArcLoader {

    public enum STYLE { COMPLETE_ARC }
}
