// Stand-in for the IDE (stubs/): the core ES5 declarations.
declare function parseInt(text: string): number;
