/*
 * Declares 742 int accessors, value0 to value741 with no gaps in the numbering, which an
 * implementing class answers with its own numbers. A caller reads one by calling its named method
 * on an implementation. No state is shared through the interface and no order of calls is needed.
 * The first 237 accessors match LayoutSettings in name and signature, while value237 onward exist
 * only here.
 */
package uk.co.ixtaza.mtmtwb.settings;

/**
 * With no default methods, a concrete implementing class must define all 742 accessors, and any
 * accessor added here becomes one more method each concrete implementation must supply. With more
 * than one abstract method, the interface cannot be implemented by a lambda.
 */
public interface ScreenSettings
{
	/**
	 * value0 to value236 share name, parameters and int return type with LayoutSettings, so in a
	 * class implementing both, one method body serves both interfaces and both see the same
	 * number.
	 */
	public int value0();

	public int value1();

	public int value2();

	public int value3();

	public int value4();

	public int value5();

	public int value6();

	public int value7();

	public int value8();

	public int value9();

	public int value10();

	public int value11();

	public int value12();

	public int value13();

	public int value14();

	public int value15();

	public int value16();

	public int value17();

	public int value18();

	public int value19();

	public int value20();

	public int value21();

	public int value22();

	public int value23();

	public int value24();

	public int value25();

	public int value26();

	public int value27();

	public int value28();

	public int value29();

	public int value30();

	public int value31();

	public int value32();

	public int value33();

	public int value34();

	public int value35();

	public int value36();

	public int value37();

	public int value38();

	public int value39();

	public int value40();

	public int value41();

	public int value42();

	public int value43();

	public int value44();

	public int value45();

	public int value46();

	public int value47();

	public int value48();

	public int value49();

	public int value50();

	public int value51();

	public int value52();

	public int value53();

	public int value54();

	public int value55();

	public int value56();

	public int value57();

	public int value58();

	public int value59();

	public int value60();

	public int value61();

	public int value62();

	public int value63();

	public int value64();

	public int value65();

	public int value66();

	public int value67();

	public int value68();

	public int value69();

	public int value70();

	public int value71();

	public int value72();

	public int value73();

	public int value74();

	public int value75();

	public int value76();

	public int value77();

	public int value78();

	public int value79();

	public int value80();

	public int value81();

	public int value82();

	public int value83();

	public int value84();

	public int value85();

	public int value86();

	public int value87();

	public int value88();

	public int value89();

	public int value90();

	public int value91();

	public int value92();

	public int value93();

	public int value94();

	public int value95();

	public int value96();

	public int value97();

	public int value98();

	public int value99();

	public int value100();

	public int value101();

	public int value102();

	public int value103();

	public int value104();

	public int value105();

	public int value106();

	public int value107();

	public int value108();

	public int value109();

	public int value110();

	public int value111();

	public int value112();

	public int value113();

	public int value114();

	public int value115();

	public int value116();

	public int value117();

	public int value118();

	public int value119();

	public int value120();

	public int value121();

	public int value122();

	public int value123();

	public int value124();

	public int value125();

	public int value126();

	public int value127();

	public int value128();

	public int value129();

	public int value130();

	public int value131();

	public int value132();

	public int value133();

	public int value134();

	public int value135();

	public int value136();

	public int value137();

	public int value138();

	public int value139();

	public int value140();

	public int value141();

	public int value142();

	public int value143();

	public int value144();

	public int value145();

	public int value146();

	public int value147();

	public int value148();

	public int value149();

	public int value150();

	public int value151();

	public int value152();

	public int value153();

	public int value154();

	public int value155();

	public int value156();

	public int value157();

	public int value158();

	public int value159();

	public int value160();

	public int value161();

	public int value162();

	public int value163();

	public int value164();

	public int value165();

	public int value166();

	public int value167();

	public int value168();

	public int value169();

	public int value170();

	public int value171();

	public int value172();

	public int value173();

	public int value174();

	public int value175();

	public int value176();

	public int value177();

	public int value178();
	public int value179();

	public int value180();

	public int value181();

	public int value182();

	public int value183();

	public int value184();

	public int value185();

	public int value186();

	public int value187();

	public int value188();

	public int value189();

	public int value190();

	public int value191();

	public int value192();

	public int value193();

	public int value194();

	public int value195();

	public int value196();

	public int value197();

	public int value198();

	public int value199();

	public int value200();

	public int value201();

	public int value202();

	public int value203();

	public int value204();

	public int value205();

	public int value206();

	public int value207();

	public int value208();

	public int value209();

	public int value210();

	public int value211();

	public int value212();

	public int value213();

	public int value214();

	public int value215();

	public int value216();

	public int value217();

	public int value218();

	public int value219();

	public int value220();

	public int value221();

	public int value222();

	public int value223();

	public int value224();

	public int value225();

	public int value226();

	public int value227();

	public int value228();

	public int value229();

	public int value230();

	public int value231();

	public int value232();

	public int value233();

	public int value234();

	public int value235();

	/**
	 * value236 is the last name shared with LayoutSettings. Changing its return type here alone
	 * would stop a class implementing both interfaces from compiling, since one method cannot have
	 * two return types.
	 */
	public int value236();

	/**
	 * From value237 on, the accessors belong to this interface only, so a LayoutSettings reference
	 * cannot reach them even when the object behind it also implements ScreenSettings; a
	 * ScreenSettings-typed reference or a cast is needed.
	 */
	public int value237();

	public int value238();

	public int value239();

	public int value240();

	public int value241();

	public int value242();

	public int value243();

	public int value244();

	public int value245();

	public int value246();

	public int value247();

	public int value248();

	public int value249();

	public int value250();

	public int value251();

	public int value252();

	public int value253();

	public int value254();

	public int value255();

	public int value256();

	public int value257();

	public int value258();

	public int value259();

	public int value260();

	public int value261();

	public int value262();

	public int value263();

	public int value264();

	public int value265();

	public int value266();

	public int value267();

	public int value268();

	public int value269();

	public int value270();

	public int value271();

	public int value272();

	public int value273();

	public int value274();

	public int value275();

	public int value276();

	public int value277();

	public int value278();

	public int value279();

	public int value280();

	public int value281();

	public int value282();

	public int value283();

	public int value284();

	public int value285();

	public int value286();

	public int value287();

	public int value288();

	public int value289();

	public int value290();

	public int value291();

	public int value292();

	public int value293();

	public int value294();

	public int value295();

	public int value296();

	public int value297();

	public int value298();

	public int value299();

	public int value300();

	public int value301();

	public int value302();

	public int value303();

	public int value304();

	public int value305();

	public int value306();

	public int value307();

	public int value308();

	public int value309();

	public int value310();

	public int value311();

	public int value312();

	public int value313();

	public int value314();

	public int value315();

	public int value316();

	public int value317();

	public int value318();

	public int value319();

	public int value320();

	public int value321();

	public int value322();

	public int value323();

	public int value324();

	public int value325();

	public int value326();

	public int value327();

	public int value328();

	public int value329();

	public int value330();

	public int value331();

	public int value332();

	public int value333();

	public int value334();

	public int value335();

	public int value336();

	public int value337();

	public int value338();

	public int value339();

	public int value340();

	public int value341();

	public int value342();

	public int value343();

	public int value344();

	public int value345();

	public int value346();

	public int value347();

	public int value348();

	public int value349();

	public int value350();

	public int value351();

	public int value352();

	public int value353();

	public int value354();

	public int value355();

	public int value356();

	public int value357();

	public int value358();

	public int value359();

	public int value360();

	public int value361();

	public int value362();

	public int value363();

	public int value364();

	public int value365();

	public int value366();

	public int value367();

	public int value368();

	public int value369();

	public int value370();

	public int value371();

	public int value372();

	public int value373();

	public int value374();

	public int value375();

	public int value376();

	public int value377();

	public int value378();

	public int value379();

	public int value380();

	public int value381();

	public int value382();

	public int value383();

	public int value384();

	public int value385();

	public int value386();

	public int value387();

	public int value388();

	public int value389();

	public int value390();

	public int value391();

	public int value392();

	public int value393();

	public int value394();

	public int value395();

	public int value396();

	public int value397();

	public int value398();

	public int value399();

	public int value400();

	public int value401();

	public int value402();

	public int value403();

	public int value404();

	public int value405();

	public int value406();

	public int value407();

	public int value408();

	public int value409();

	public int value410();

	public int value411();

	public int value412();

	public int value413();

	public int value414();

	public int value415();

	public int value416();

	public int value417();

	public int value418();

	public int value419();

	public int value420();

	public int value421();

	public int value422();

	public int value423();

	public int value424();

	public int value425();

	public int value426();

	public int value427();

	public int value428();

	public int value429();

	public int value430();

	public int value431();

	public int value432();

	public int value433();

	public int value434();

	public int value435();

	public int value436();

	public int value437();

	public int value438();

	public int value439();

	public int value440();

	public int value441();

	public int value442();

	public int value443();

	public int value444();

	public int value445();

	public int value446();

	public int value447();

	public int value448();

	public int value449();

	public int value450();

	public int value451();

	public int value452();

	public int value453();

	public int value454();

	public int value455();

	public int value456();

	public int value457();

	public int value458();

	public int value459();

	public int value460();

	public int value461();

	public int value462();

	public int value463();

	public int value464();

	public int value465();

	public int value466();

	public int value467();

	public int value468();

	public int value469();

	public int value470();

	public int value471();

	public int value472();

	public int value473();

	public int value474();

	public int value475();

	public int value476();

	public int value477();

	public int value478();

	public int value479();

	public int value480();

	public int value481();

	public int value482();

	public int value483();

	public int value484();

	public int value485();

	public int value486();

	public int value487();

	public int value488();

	public int value489();

	public int value490();

	public int value491();

	public int value492();

	public int value493();

	public int value494();

	public int value495();

	public int value496();

	public int value497();

	public int value498();

	public int value499();

	public int value500();

	public int value501();

	public int value502();

	public int value503();

	public int value504();

	public int value505();

	public int value506();

	public int value507();

	public int value508();

	public int value509();

	public int value510();

	public int value511();

	public int value512();

	public int value513();

	public int value514();

	public int value515();

	public int value516();

	public int value517();

	public int value518();

	public int value519();

	public int value520();

	public int value521();

	public int value522();

	public int value523();

	public int value524();

	public int value525();

	public int value526();

	public int value527();

	public int value528();

	public int value529();

	public int value530();

	public int value531();

	public int value532();

	public int value533();

	public int value534();

	public int value535();

	public int value536();

	public int value537();

	public int value538();

	public int value539();

	public int value540();

	public int value541();

	public int value542();

	public int value543();

	public int value544();

	public int value545();

	public int value546();

	public int value547();

	public int value548();

	public int value549();

	public int value550();

	public int value551();

	public int value552();

	public int value553();

	public int value554();

	public int value555();

	public int value556();

	public int value557();

	public int value558();

	public int value559();

	public int value560();

	public int value561();

	public int value562();

	public int value563();

	public int value564();

	public int value565();

	public int value566();

	public int value567();

	public int value568();

	public int value569();

	public int value570();

	public int value571();

	public int value572();

	public int value573();

	public int value574();

	public int value575();

	public int value576();

	public int value577();

	public int value578();

	public int value579();

	public int value580();

	public int value581();

	public int value582();

	public int value583();

	public int value584();

	public int value585();

	public int value586();

	public int value587();

	public int value588();

	public int value589();

	public int value590();

	public int value591();

	public int value592();

	public int value593();

	public int value594();

	public int value595();

	public int value596();

	public int value597();

	public int value598();

	public int value599();

	public int value600();

	public int value601();

	public int value602();

	public int value603();

	public int value604();

	public int value605();

	public int value606();

	public int value607();

	public int value608();

	public int value609();

	public int value610();

	public int value611();

	public int value612();

	public int value613();

	public int value614();

	public int value615();

	public int value616();

	public int value617();

	public int value618();

	public int value619();

	public int value620();

	public int value621();

	public int value622();

	public int value623();

	public int value624();

	public int value625();

	public int value626();

	public int value627();

	public int value628();

	public int value629();

	public int value630();

	public int value631();

	public int value632();

	public int value633();

	public int value634();
	
	public int value635();

	public int value636();

	public int value637();

	public int value638();

	public int value639();

	public int value640();

	public int value641();

	public int value642();

	public int value643();

	public int value644();

	public int value645();

	public int value646();

	public int value647();

	public int value648();

	public int value649();

	public int value650();

	public int value651();

	public int value652();

	public int value653();

	public int value654();

	public int value655();

	public int value656();

	public int value657();

	public int value658();

	public int value659();

	public int value660();

	public int value661();

	public int value662();

	public int value663();

	public int value664();

	public int value665();

	public int value666();

	public int value667();

	public int value668();

	public int value669();

	public int value670();

	public int value671();

	public int value672();

	public int value673();

	public int value674();

	public int value675();

	public int value676();

	public int value677();

	public int value678();

	public int value679();

	public int value680();

	public int value681();

	public int value682();

	public int value683();

	public int value684();

	public int value685();

	public int value686();

	public int value687();

	public int value688();

	public int value689();

	public int value690();

	public int value691();

	public int value692();

	public int value693();

	public int value694();

	public int value695();

	public int value696();

	public int value697();

	public int value698();

	public int value699();

	public int value700();

	public int value701();

	public int value702();

	public int value703();

	public int value704();

	public int value705();

	public int value706();

	public int value707();

	public int value708();

	public int value709();

	public int value710();

	public int value711();

	public int value712();

	public int value713();

	public int value714();

	public int value715();

	public int value716();

	public int value717();

	public int value718();

	public int value719();

	public int value720();

	public int value721();

	public int value722();

	public int value723();

	public int value724();

	public int value725();

	public int value726();

	public int value727();

	public int value728();

	public int value729();

	public int value730();

	public int value731();

	public int value732();

	public int value733();

	public int value734();

	public int value735();

	public int value736();

	public int value737();

	public int value738();

	public int value739();

	public int value740();

	/**
	 * Final accessor. Positions beyond 741 have no method, and because values are methods rather
	 * than array elements, a caller cannot reach a slot by computing its number at run time
	 * without reflection or explicit mapping code.
	 */
	public int value741();

}
