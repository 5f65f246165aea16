/*
 * Declares a fixed set of int accessors, one counter and 178 indexed getters numbered 0 to 177
 * with no gaps, which an implementing class answers with its own numbers. A caller reads a slot by
 * calling its named method on an implementation. No state is shared through the interface and no
 * call order is required. Nothing here links the value of getCount to the number of index
 * accessors, so any such relationship is decided entirely by the implementing class.
 */
package uk.co.ixtaza.mtmtwb.settings;

/**
 * Accessors getCount and getIndex0 to getIndex177, each returning an int and taking no arguments.
 * There are no default methods, so every implementing class must define all of them, and a method added here
 * breaks each implementation until it is added there too. Callers bind by method name, so
 * renumbering an accessor means editing every call site.
 */
public interface IntTableA
{
	/**
	 * Whatever this returns, it does not change how many getIndex methods exist; a caller using it
	 * as a bound must still map each position to a named method by hand.
	 */
	public int getCount();

	/**
	 * Numbering starts at 0, so getIndexN is slot N+1: getIndex0 is the first of the 178 indexed
	 * slots and getIndex177 the last.
	 */
	public int getIndex0();

	public int getIndex1();

	public int getIndex2();

	public int getIndex3();

	public int getIndex4();

	public int getIndex5();

	public int getIndex6();

	public int getIndex7();

	public int getIndex8();

	public int getIndex9();

	public int getIndex10();

	public int getIndex11();

	public int getIndex12();

	public int getIndex13();

	public int getIndex14();

	public int getIndex15();

	public int getIndex16();

	public int getIndex17();

	public int getIndex18();

	public int getIndex19();

	public int getIndex20();

	public int getIndex21();

	public int getIndex22();

	public int getIndex23();

	public int getIndex24();

	public int getIndex25();

	public int getIndex26();

	public int getIndex27();

	public int getIndex28();

	public int getIndex29();

	public int getIndex30();

	public int getIndex31();

	public int getIndex32();

	public int getIndex33();

	public int getIndex34();

	public int getIndex35();

	public int getIndex36();

	public int getIndex37();

	public int getIndex38();

	public int getIndex39();

	public int getIndex40();

	public int getIndex41();

	public int getIndex42();

	public int getIndex43();

	public int getIndex44();

	public int getIndex45();

	public int getIndex46();

	public int getIndex47();

	public int getIndex48();

	public int getIndex49();

	public int getIndex50();

	public int getIndex51();

	public int getIndex52();

	public int getIndex53();

	public int getIndex54();

	public int getIndex55();

	public int getIndex56();

	public int getIndex57();

	public int getIndex58();

	public int getIndex59();

	public int getIndex60();

	public int getIndex61();

	public int getIndex62();

	public int getIndex63();

	public int getIndex64();

	public int getIndex65();

	public int getIndex66();

	public int getIndex67();

	public int getIndex68();

	public int getIndex69();

	public int getIndex70();

	public int getIndex71();

	public int getIndex72();

	public int getIndex73();

	public int getIndex74();

	public int getIndex75();

	public int getIndex76();

	public int getIndex77();

	public int getIndex78();

	public int getIndex79();

	public int getIndex80();

	public int getIndex81();

	public int getIndex82();

	public int getIndex83();

	public int getIndex84();

	public int getIndex85();

	public int getIndex86();

	public int getIndex87();

	public int getIndex88();

	public int getIndex89();

	public int getIndex90();

	public int getIndex91();

	public int getIndex92();

	public int getIndex93();

	public int getIndex94();

	public int getIndex95();

	public int getIndex96();

	public int getIndex97();

	public int getIndex98();

	public int getIndex99();

	public int getIndex100();

	public int getIndex101();

	public int getIndex102();

	public int getIndex103();

	public int getIndex104();

	public int getIndex105();

	public int getIndex106();

	public int getIndex107();

	public int getIndex108();

	public int getIndex109();

	public int getIndex110();

	public int getIndex111();

	public int getIndex112();

	public int getIndex113();

	public int getIndex114();

	public int getIndex115();

	public int getIndex116();

	public int getIndex117();

	public int getIndex118();

	public int getIndex119();

	public int getIndex120();

	public int getIndex121();

	public int getIndex122();

	public int getIndex123();

	public int getIndex124();

	public int getIndex125();

	public int getIndex126();

	public int getIndex127();

	public int getIndex128();

	public int getIndex129();

	public int getIndex130();

	public int getIndex131();

	public int getIndex132();

	public int getIndex133();

	public int getIndex134();

	public int getIndex135();

	public int getIndex136();

	public int getIndex137();

	public int getIndex138();

	public int getIndex139();

	public int getIndex140();

	public int getIndex141();

	public int getIndex142();

	public int getIndex143();

	public int getIndex144();

	public int getIndex145();

	public int getIndex146();

	public int getIndex147();

	public int getIndex148();

	public int getIndex149();

	public int getIndex150();

	public int getIndex151();

	public int getIndex152();

	public int getIndex153();

	public int getIndex154();

	public int getIndex155();

	public int getIndex156();

	public int getIndex157();

	public int getIndex158();

	public int getIndex159();

	public int getIndex160();

	public int getIndex161();

	public int getIndex162();

	public int getIndex163();

	public int getIndex164();

	public int getIndex165();

	public int getIndex166();

	public int getIndex167();

	public int getIndex168();

	public int getIndex169();

	public int getIndex170();

	public int getIndex171();

	public int getIndex172();

	public int getIndex173();

	public int getIndex174();

	public int getIndex175();

	public int getIndex176();

	/**
	 * Last indexed slot. Each slot is its own method rather than an array element, so a position
	 * beyond 177 has no accessor, and a caller cannot reach any slot by computing its number at
	 * run time without explicit mapping code.
	 */
	public int getIndex177();

}
