// Stand-in for FML's side marker.
package net.neoforged.api.distmarker;

public enum Dist { CLIENT, DEDICATED_SERVER }
