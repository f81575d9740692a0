package app.circle2

/** The live host screen's base under the name its merged callbacks use. */
typealias CallBaseFragment = BaseCircleLiveFragment
